/*
 * Draws a translation toggle icon from three bitmaps and animates it between its off and on looks.
 * onSizeChanged computes the drawing rectangles and marks the view as laid out. setChecked then
 * either snaps to an end state through layoutChecked or layoutUnchecked, or runs a ValueAnimator
 * whose updates change the rotation angle, the off icon's alpha and the right edge of a clip
 * rectangle before asking for a redraw. onDraw paints the rotating center icon, then the fading
 * off icon, then the on icon, which shows only inside the clip rectangle. Before the first size
 * change, setChecked only records the flag.
 */
package com.selnevex.chat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.Logger

/**
 * 翻译开关视图，在开启和关闭状态之间以动画切换
 */
class TranslateSwitchView : View {

    /**
     * Animation length in milliseconds, used by both animateToChecked and animateToUnchecked.
     */
    private val duration: Long = 400

    private var paint: Paint? = null
    private var checked: Boolean = false
    /**
     * Becomes true in onSizeChanged. Until then the rectangles are not sized, so setChecked and
     * onAttachedToWindow only keep the flag.
     */
    private var laidOut: Boolean = false

    /**
     * Written only by layoutChecked (1) and layoutUnchecked (0), never during a frame. An
     * animation cut short therefore restarts from the last settled end value.
     */
    @Volatile
    var progress = 0f
    /**
     * Rotation in degrees for the center icon, applied around the view center.
     */
    private var angle = 0f
    /**
     * Alpha of the off icon, from 0 to 255. At 0, drawOffBitmap skips the draw.
     */
    private var contentAlpha: Int = 0

    private var padding = ResourceUtils.dpToPx(1f)
    private var animator: ValueAnimator? = null

    /**
     * These mirror the last onSizeChanged values. halfWidth and halfHeight use integer division,
     * so a width of 101 gives 50.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var halfWidth: Int = 0
    private var halfHeight: Int = 0

    /**
     * The off and on icons are drawn into this rectangle, inset by a tenth of the view size on
     * each side.
     */
    private var bounds: RectF? = null
    /**
     * SRC_IN keeps the on bitmap only where the layer already has pixels, which means inside
     * clipRect.
     */
    private var xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    /**
     * Only the right edge moves. At left == right the on icon is hidden; at full width it shows
     * completely.
     */
    private var clipRect: RectF? = null

    private var onBitmapRect: Rect? = null
    private var bitmapOn: Bitmap? = null

    private var centerBitmap: Bitmap? = null
    private var centerBitmapRect: Rect? = null
    private var centerBitmapBounds: RectF? = null

    private var offBitmapRect: Rect? = null
    private var bitmapOff: Bitmap? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        loadMessageBitmaps()
        initPaint()
        resetLayout()
    }

    private fun initPaint() {
        paint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
    }

    /**
     * 消息中心，用这组图标
     */
    private fun loadMessageBitmaps() {
        bitmapOn =
            BitmapFactory.decodeResource(resources, R.drawable.ic_messages_translation_on)
        onBitmapRect = Rect(0, 0, bitmapOn?.width ?: 0, bitmapOn?.height ?: 0)

        centerBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.ic_messages_translation)
        centerBitmapRect = Rect(0, 0, centerBitmap?.width ?: 0, centerBitmap?.height ?: 0)

        bitmapOff =
            BitmapFactory.decodeResource(resources, R.drawable.ic_messages_translation_off)
        offBitmapRect = Rect(0, 0, bitmapOff?.width ?: 0, bitmapOff?.height ?: 0)
    }

    /**
     * 视频窗口，用这组图标
     */
    fun loadVideoBitmaps() {
        bitmapOn =
            BitmapFactory.decodeResource(resources, R.drawable.ic_video_translation_on)
        onBitmapRect = Rect(0, 0, bitmapOn?.width ?: 0, bitmapOn?.height ?: 0)

        centerBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.ic_video_translation)
        centerBitmapRect = Rect(0, 0, centerBitmap?.width ?: 0, centerBitmap?.height ?: 0)

        bitmapOff =
            BitmapFactory.decodeResource(resources, R.drawable.ic_video_translation_off)
        offBitmapRect = Rect(0, 0, bitmapOff?.width ?: 0, bitmapOff?.height ?: 0)
    }

    /**
     * Resets the rotation as well as stopping the animator, so a later reattach starts from an
     * upright icon.
     */
    private fun releaseAnimation() {
        angle = 0f
        cancelAnimator()
    }

    private fun cancelAnimator() {
        // Listeners are removed before cancel, because cancel reports onAnimationEnd and would
        // otherwise snap the view to an end layout.
        if (animator != null && animator?.isRunning == true) {
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels any animation, so the current state is reapplied without animation
        // once sizes are known.
        if (laidOut) setChecked(checked, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimation()
    }

    /**
     * Gives clipRect a zero-size value before the first size change.
     */
    private fun resetLayout() {
        angle = 0f
        clipRect = RectF(0f, 0f, 0f, 0f)
    }

    /**
     * 开关打开的布局样式
     */
    private fun layoutChecked() {
        // Full-width clip, inset by a tenth of the size plus padding, so the whole on icon is
        // visible.
        clipRect = RectF(
            halfWidth * .2f + padding,
            halfHeight * .2f + padding,
            width - halfWidth * .2f - padding,
            height - halfHeight * .2f - padding
        )

        contentAlpha = 0
        angle = 0f
        progress = 1f
    }

    /**
     * 开关关闭的布局样式
     */
    private fun layoutUnchecked() {
        // Left and right are equal, so the clip has zero width and the on icon is hidden while the
        // off icon is fully opaque.
        clipRect = RectF(
            halfWidth * .2f + padding,
            halfHeight * .2f + padding,
            halfWidth * .2f + padding,
            height - halfHeight * .2f - padding
        )

        contentAlpha = 255
        angle = 0f
        progress = 0f
    }

    /**
     * The order matters: each later bitmap is painted over the earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRotatingBitmap(canvas)
        drawOffBitmap(canvas)
        drawOnBitmap(canvas)
    }

    /**
     * 绘制开启翻译样式
     */
    private fun drawOnBitmap(canvas: Canvas) {
        canvas.save()
        // The layer is needed so that the SRC_IN mode combines only the rectangle and the bitmap,
        // not whatever is already on the canvas.
        val count = canvas.saveLayer(
            0f,
            0f,
            getWidth().toFloat(),
            getHeight().toFloat(),
            paint
        )
        // The white rectangle gives the layer the destination pixels that SRC_IN keeps.
        canvas.drawRect(clipRect!!, paint!!)
        paint!!.xfermode = xfermode
        canvas.drawBitmap(bitmapOn!!, onBitmapRect, bounds!!, paint)
        // The paint is shared, so the mode is cleared before other draws use it.
        paint!!.xfermode = null
        canvas.restoreToCount(count)
        canvas.restore()
    }

    /**
     * 绘制某个状态下适合的图标
     */
    private fun drawRotatingBitmap(canvas: Canvas) {
        canvas.save()
        canvas.translate(
            halfWidth.toFloat(),
            halfHeight.toFloat()
        )
        // After the translate, rotation happens about the view center. centerBitmapBounds spans
        // the whole view centered on the origin.
        canvas.rotate(angle)
        // This relies on onSizeChanged having set centerBitmapBounds.
        canvas.drawBitmap(centerBitmap!!, centerBitmapRect, centerBitmapBounds!!, paint)
        canvas.restore()
    }

    /**
     * 绘制关闭翻译样式
     */
    private fun drawOffBitmap(canvas: Canvas) {
        if (contentAlpha != 0) {
            paint?.alpha = contentAlpha
            canvas.drawBitmap(bitmapOff!!, offBitmapRect, bounds!!, paint)
            // The shared paint goes back to opaque so the on icon layer is not faded too.
            paint?.alpha = 255
        }
    }

    /**
     * View 改变的时候判断同步状态
     * @param w 当前宽度
     * @param h 当前高度
     * @param oldw 上次宽度
     * @param oldh 上次高度
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = w
        height = h
        halfWidth = w / 2
        halfHeight = h / 2
        // The rectangle is centered on (0,0) to match the translate in drawRotatingBitmap.
        centerBitmapBounds =
            RectF(-halfWidth.toFloat(), -halfHeight.toFloat(), halfWidth.toFloat(), halfHeight.toFloat())
        // Example: w=100, h=80 gives halfWidth=50 and halfHeight=40, so bounds is (10, 8, 90, 72).
        bounds = RectF(
            halfWidth * .2f,
            halfHeight * .2f,
            width - halfWidth * .2f,
            height - halfHeight * .2f
        )
        clipRect = RectF(
            padding + halfWidth * .2f,
            padding + halfHeight * .2f,
            padding + halfWidth * .2f,
            height - padding - halfHeight * .2f
        )

        // The view is marked laid out before setChecked, so the stored state is applied to the new
        // sizes without animation.
        laidOut = true
        setChecked(checked, false)
        cancelAnimator()
    }

    /**
     * 标记当前是否开启
     * @param checked true为打开，false为关闭
     * @param animated 是否动画
     */
    fun setChecked(checked: Boolean, animated: Boolean) {
        // The flag is always stored. The visual change happens only once laidOut is true.
        this.checked = checked
        if (laidOut) {
            if (checked) {
                animateToChecked(animated)
            } else {
                animateToUnchecked(animated)
            }
        }
    }

    private fun animateToChecked(animated: Boolean) {
        // This stops any animation still running in the opposite direction, without letting its
        // end listener snap the layout.
        cancelAnimator()
        if (animated) {
            val oldWidth: Int = halfWidth
            val oldPadding: Int = padding

            // The animator starts from the settled progress. Its end listener then applies
            // layoutChecked, so the final state does not depend on the last frame's values.
            animator = ValueAnimator.ofFloat(progress, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = this@TranslateSwitchView.duration
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation.animatedValue as Float
                        // The off icon fades faster than the progress. At value 0.5 the alpha is
                        // 255 × 0.3 = 76, and it reaches 0 at about 0.714.
                        contentAlpha = (255 * (1f - 1.4f * value)).toInt().coerceAtLeast(0)
                        // The padding terms cancel in the factor. With width 100, halfWidth 50 and
                        // padding p, value 0 gives 10+p and value 0.5 gives 50+p.
                        clipRect?.right =
                            (width - oldWidth * .2f - oldPadding - oldWidth * .2f + oldPadding) * value + oldWidth * .2f + oldPadding
                        // Each frame feeds the previous angle back in. Kotlin's % keeps the sign
                        // of the dividend. From angle 0, the first frame gives -180 × value.
                        angle = -(((180 - angle % 180) % 180 + 180) * value) % 360
                        Logger.d("TTTT", "${angle}>>>")
                        postInvalidate()
                    }
                })
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        layoutChecked()
                        postInvalidate()
                    }
                })
            }
            animator?.start()
        } else {
            // Without animation the end layout is applied right away and a redraw is posted.
            layoutChecked()
            postInvalidate()
        }
    }

    private fun animateToUnchecked(animated: Boolean) {
        cancelAnimator()
        if (animated) {
            val oldWidth: Int = halfWidth
            val oldPadding: Int = padding

            // 当前动画的当前百分比，和动画结束的百分比
            // 一个从上次的百分比渐变到关闭时候0%的百分比数值
            animator = ValueAnimator.ofFloat(progress, 0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = this@TranslateSwitchView.duration
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        //animatedValue：当前动画的当前百分比
                        val value = animation.animatedValue as Float
                        // As value falls from 1 toward 0, the alpha stays 0 until about 0.714,
                        // then rises to 255.
                        contentAlpha = (255 * (1f - 1.4f * value)).toInt().coerceAtLeast(0)
                        clipRect?.right =
                            (width - oldWidth * .2f - oldPadding - oldWidth * .2f + oldPadding) * value + oldWidth * .2f + oldPadding
                        // angle逐渐恢复
                        angle = -((1f - value) * ((180 - angle % 180) % 180 + 180)) % 360
                        postInvalidate()
                    }
                })
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Once the run finishes, the view settles at the exact off values, with
                        // progress at 0 and angle at 0.
                        layoutUnchecked()
                        postInvalidate()
                    }
                })
            }
            animator?.start()
        } else {
            layoutUnchecked()
            postInvalidate()
        }
    }
}
