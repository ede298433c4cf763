/*
 * Shows an image and keeps a list of Layer objects whose alpha, translation, scale and rotation
 * can be set directly or animated through the Property constants in Layer's companion. Every
 * constructor creates the list and a bounds rect through initLayers, so both exist before onLayout
 * or onDraw runs. onDraw first lets the image view draw its drawable. It then walks the layers in
 * list order and copies the view's current color filter onto each layer's paint, clearing it when
 * the view has none. onLayout keeps canvasBounds matched to the view's size.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Property
import androidx.appcompat.widget.AppCompatImageView

class MultiLayerImageView : AppCompatImageView {
    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering to whatever is drawn
     * through a canvas it is set on.
     */
    private val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Live list that onDraw iterates; getAllLayers returns this same object rather than a copy.
     */
    private lateinit var layerList: MutableList<Layer>
    /**
     * Always has its origin at 0,0; onLayout resizes it to the view's width and height.
     */
    private lateinit var canvasBounds: android.graphics.Rect

    /**
     * Null when there is no drawable or when it is not a BitmapDrawable, such as a vector or color
     * drawable.
     */
    fun getBitmap(): Bitmap? {
        val drawable = drawable
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        return null
    }

    private fun getLayerCount(): Int = layerList.size

    /**
     * Called from every constructor because the lateinit fields would throw if onLayout or onDraw
     * read them first.
     */
    private fun initLayers(context: Context) {
        layerList = mutableListOf()
        canvasBounds = android.graphics.Rect(0, 0, 0, 0)
    }

    fun getAllLayers(): List<Layer> = layerList

    constructor(context: Context) : super(context) {
        initLayers(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayers(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayers(context)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Set after super.onDraw, so the image drawn above is not affected by it.
        canvas.drawFilter = drawFilter
        val colorFilter = colorFilter
        // Layers are visited in list order; the safe calls skip any layer whose paint is null.
        for (layer in layerList) {
            canvas.save()
            if (colorFilter != null) {
                layer.getPaint()?.colorFilter = colorFilter
            } else {
                layer.getPaint()?.colorFilter = null
            }
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        canvasBounds.set(0, 0, width, height)
    }

    /**
     * Holds one layer's bounds, paint and transform values; while bounds is null, the translation
     * setters do nothing and getTranslationX reports 0.
     */
    abstract class Layer {

        private var bounds: android.graphics.Rect? = null
        private var paint: Paint? = null

        fun getPaint(): Paint? = paint

        fun getTranslationX(): Int = bounds?.left ?: 0

        /**
         * Moves bounds so its left edge lands on value and keeps its width: with left 10 and value
         * 25, dx is 15.
         */
        fun setTranslationX(value: Int) {
            offsetBounds(value - (bounds?.left ?: 0), 0)
        }

        /**
         * Works like setTranslationX but for the top edge: with top 40 and value 30, dy is -10.
         */
        fun setTranslationY(value: Int) {
            offsetBounds(0, value - (bounds?.top ?: 0))
        }

        private fun offsetBounds(dx: Int, dy: Int) {
            bounds?.offset(dx, dy)
        }

        /**
         * Scale and rotation are only stored and read back, with no range check; all four values
         * start at 0.
         */
        private var scaleX = 0f
        private var scaleY = 0f
        private var rotation = 0f
        private var alpha = 0f

        fun getAlpha(): Float = alpha

        /**
         * The stored alpha is clamped to 0..1, so 1.4 reads back as 1; the paint gets 255 times
         * the argument, truncated, so 0.5 gives 127.
         */
        fun setAlpha(a: Float) {
            alpha = a.coerceIn(0f, 1f)
            paint?.alpha = (255 * a).toInt()
        }

        fun getScaleX(): Float = scaleX

        fun setScaleX(sx: Float) {
            scaleX = sx
        }

        fun getScaleY(): Float = scaleY

        fun setScaleY(sy: Float) {
            scaleY = sy
        }

        fun getRotation(): Float = rotation

        fun setRotation(degree: Float) {
            rotation = degree
        }

        /**
         * Property wrappers let an ObjectAnimator drive a layer through these objects instead of
         * looking up setters by name.
         */
        companion object {
            val ALPHA: Property<Layer, Float> = object : Property<Layer, Float>(Float::class.java, "alpha") {
                override fun get(`object`: Layer): Float {
                    return `object`.getAlpha()
                }

                override fun set(`object`: Layer, value: Float) {
                    `object`.setAlpha(value)
                }
            }

            /**
             * Converts between the Int left edge and Float animator values; toInt truncates toward
             * zero, so 12.9 puts the left edge at 12.
             */
            val TRANSLATION_X: Property<Layer, Float> = object : Property<Layer, Float>(Float::class.java, "translationX") {

                override fun get(`object`: Layer): Float {
                    return `object`.getTranslationX().toFloat()
                }

                override fun set(`object`: Layer, value: Float) {
                    `object`.setTranslationX(value.toInt())
                }
            }

            val TRANSLATION_Y: Property<Layer, Float> = object : Property<Layer, Float>(Float::class.java, "translationY") {

                override fun get(`object`: Layer): Float? {
                    return null
                }

                // A null value is treated as 0 and moves the top edge to 0.
                override fun set(`object`: Layer, value: Float?) {
                    `object`.setTranslationY((value ?: 0).toInt())
                }
            }

            val SCALE_X: Property<Layer, Float> = object : Property<Layer, Float>(Float::class.java, "scaleX") {
                override fun get(`object`: Layer): Float {
                    return `object`.getScaleX()
                }

                override fun set(`object`: Layer, value: Float) {
                    `object`.setScaleX(value)
                }
            }

            val SCALE_Y: Property<Layer, Float> = object : Property<Layer, Float>(Float::class.java, "scaleY") {

                override fun get(`object`: Layer): Float {
                    return `object`.getScaleY()
                }

                override fun set(`object`: Layer, value: Float) {
                    `object`.setScaleY(value)
                }
            }

            val ROTATION: Property<Layer, Float> = object : Property<Layer, Float>(Float::class.java, "rotation") {

                override fun get(`object`: Layer): Float {
                    return `object`.getRotation()
                }

                override fun set(`object`: Layer, value: Float) {
                    `object`.setRotation(value)
                }
            }
        }
    }
}
