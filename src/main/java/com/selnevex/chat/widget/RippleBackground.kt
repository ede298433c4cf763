/*
 * A RelativeLayout that draws one ripple circle under its children: a repeating 1.5-second
 * animator drives a fraction from 0 to 1, and each frame redraws a circle whose radius grows and
 * whose alpha falls with it.
 */
package com.selnevex.chat.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Draws a circle that grows from the centre and fades, over and over, behind its children while
 * started.
 */
class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        // Layouts skip onDraw by default; without this the circle would never be drawn.
        setWillNotDraw(false)
    }

    fun setRippleColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun start() {
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        animator.cancel()
        fraction = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (animator.isStarted) {
            val alpha = paint.alpha
            // The paint's own alpha is scaled and then restored, so the colour's alpha stays the
            // ceiling: at fraction 0.25 and alpha 255 the circle is drawn at 191.
            paint.alpha = ((1 - fraction) * alpha).toInt()
            canvas.drawCircle(width / 2f, height / 2f, fraction * maxOf(width, height) / 2f, paint)
            paint.alpha = alpha
        }
        super.onDraw(canvas)
    }
}
