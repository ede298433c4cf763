/*
 * Draws a nine-patch background behind a LinearLayout's children and fills its left part with the
 * progress color, clipped to the nine-patch's painted pixels. The filled width is a share of the
 * view's width set by a progress value from 0 to 100. onSizeChanged sets the draw rectangle and
 * the progress rectangle from the view's size. setProgress and setBackgroundResource rebuild the
 * progress rectangle and request a redraw. dispatchDraw composites the background and the fill in
 * an offscreen layer before drawing the children, so the children appear above both.
 */
package com.selnevex.chat.widget.recoder

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selnevex.chat.R
import kotlin.math.max
import kotlin.math.min

class ProgressLinearLayout : LinearLayout {
    /**
     * Nine-patch destination, set from the view's size in onSizeChanged; dispatchDraw skips the
     * background and the fill while it is null.
     */
    var drawRectF: Rect? = null
    private var ninePatch: NinePatch? = null
    private var progress: Int = 0
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Default fill color, copied into the paint by initPaint unless the layout attribute replaces
     * it.
     */
    private var progressColor: Int = 0x0F000000
    var tintColor: Int = 0

    /**
     * Fill area from x = 0 to the progress share of the width, at full height; created on the
     * first updateProgressRect call.
     */
    private var progressRect: RectF? = null
    lateinit var paint: Paint

    private var xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * Width 400 and progress 25 give right = 0.25 × 400 = 100. While width is still 0 before
     * layout, right stays 0.
     */
    private fun updateProgressRect() {
        if (progressRect == null) {
            progressRect = RectF(0.0f, 0.0f, 0.0f, height.toFloat())
        }
        var right = 0.0f
        if (width != 0) {
            right = (progress.toFloat() / 100) * width.toFloat()
        }
        progressRect?.right = right
        progressRect?.bottom = height.toFloat()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // setProgressColor below needs the paint to exist
        initPaint()
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressLinearLayout, 0, 0)
            try {
                // Read only when the attribute is present; otherwise the paint keeps the default
                // progressColor.
                if (a.hasValue(0)) {
                    setProgressColor(a.getColor(0, 0xFF03D95C.toInt()))
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the color
                // throws.
                a.recycle()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val patch = ninePatch

        // progressRect!! depends on onSizeChanged, which sets drawRectF and then has
        // updateProgressRect create progressRect.
        if (patch != null && drawRectF != null) {
            canvas.save()
            // The offscreen layer makes the SRC_IN fill below composite only against the
            // nine-patch just drawn, not against what the canvas already holds.
            val i = canvas.saveLayer(0.0f, 0.0f, getWidth().toFloat(), getHeight().toFloat(), paint)

            patch.draw(canvas, drawRectF!!, paint)
            paint.colorFilter = null

            // SRC_IN keeps the fill only where the layer already has alpha, so the progress
            // follows the nine-patch's shape and transparent edges.
            paint.xfermode = xfermode
            canvas.drawRect(progressRect!!, paint)
            paint.xfermode = null
            canvas.restoreToCount(i)
            canvas.restore()
        }
        // Children draw after the layer is restored, so they sit above the background and the
        // fill.
        super.dispatchDraw(canvas)
    }

    /**
     * These property setters write raw fields only: no 0–100 clamp, no rectangle update and no
     * redraw. New values show after the next updateProgressRect or onSizeChanged.
     */
    var mHeight: Int
        get() = this.height
        set(value) {
            this.height = value
        }

    var mProgress: Int
        get() = this.progress
        set(value) {
            this.progress = value
        }

    var mProgressColor: Int
        get() = this.progressColor
        set(value) {
            this.progressColor = value
        }


    var mWidth: Int
        get() = this.width
        set(value) {
            this.width = value
        }

    fun getProgressColor() = progressColor

    fun getBackgroundPatch(): NinePatch? = ninePatch

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h
        width = w

        drawRectF = Rect(0, 0, width, height)

        updateProgressRect()
    }

    /**
     * Only stores the patch and requests no redraw, so it appears on the next draw.
     */
    fun setBackground(patch: NinePatch?) {
        ninePatch = patch
    }

    /**
     * Does not call the superclass, so the view's regular background is unchanged; the decoded
     * nine-patch is drawn in dispatchDraw instead.
     */
    override fun setBackgroundResource(resId: Int) {
        val bitmap = BitmapFactory.decodeResource(resources, resId)

        val chunk = bitmap.ninePatchChunk
        ninePatch = NinePatch(bitmap, chunk, null)
        updateProgressRect()
        postInvalidate()
    }

    /**
     * Clamps to 0–100 (150 becomes 100, -5 becomes 0) and rebuilds the fill rectangle.
     * postInvalidate allows calls from any thread.
     */
    fun setProgress(progress: Int) {
        this.progress = min(max(0, progress), 100)
        updateProgressRect()
        postInvalidate()
    }

    fun setProgressColor(color: Int) {
        this.progressColor = color
        paint.color = color
        postInvalidate()
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = progressColor
        paint.isAntiAlias = true
    }

}
