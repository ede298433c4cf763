/*
 * An image view that shows a rounded, top-to-bottom two-colour gradient whose colours can swap
 * back and forth in a loop. One ValueAnimator runs from 0 to 1 and back over 2000 ms, repeating
 * forever. On each frame, an update listener blends the top and bottom colours between the same
 * two values in opposite directions, writes them into a shared array and pushes that array to the
 * drawable. Attaching to a window adds the listener again and detaching removes it and stops the
 * animator, so the animation runs only while the view is attached and playGradient has been
 * called.
 */
package com.selnevex.chat.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selnevex.chat.util.ResourceUtils

/**
 * Description: 一个渐变动画的ImageView, 可在不同的颜色之间过渡
 *
 */
class GradientAnimImageView(context: Context?, attrs: AttributeSet?) :
    AppCompatImageView(context!!, attrs) {
    val animator: ValueAnimator =
        ValueAnimator.ofFloat(0f, 1f, 0f).setDuration(2000)
    private val redColors =
        intArrayOf(Color.parseColor("#FF3B2F"), Color.parseColor("#FF932F"))
    private val orangeColors =
        intArrayOf(Color.parseColor("#FF932F"), Color.parseColor("#FF3B2F"))
    /**
     * One array, reused on every frame and handed to the drawable each time, so it must be set
     * again after every change. It starts as orange on top and red at the bottom.
     */
    private val currentColors = intArrayOf(orangeColors[0], redColors[0])

    private val gradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, currentColors)

    private val updateListener: ValueAnimator.AnimatorUpdateListener

    init {
        gradientDrawable.cornerRadius = ResourceUtils.dpToPx(10f).toFloat()
        val argbEvaluator = ArgbEvaluator()
        updateListener = ValueAnimator.AnimatorUpdateListener {
            it.animatedValue?.let { value ->
                argbEvaluator.evaluate(
                    value as Float,
                    orangeColors[0],
                    orangeColors[1]
                )?.let {
                    // Both colours use the same fraction, so at 1 the top and bottom colours have
                    // fully traded places, and at 0 they are back to the start.
                    argbEvaluator.evaluate(value as Float, redColors[0], redColors[1])
                        ?.let { red ->
                            currentColors[0] = it as Int
                            currentColors[1] = red as Int
                            gradientDrawable.colors = currentColors
                        }
                }
            }
        }
        animator.addUpdateListener(updateListener)
        animator.repeatCount = ValueAnimator.INFINITE
    }

    fun resetColors() {
        // Cancelling first stops a frame still in flight from overwriting the restored start
        // colours.
        animator.cancel()
        currentColors[0] = orangeColors[0]
        currentColors[1] = redColors[0]
        gradientDrawable.colors = currentColors
    }

    fun playGradient() {
        // Guards against restarting, which would jump the loop back to 0 partway through.
        if (!animator.isStarted && !animator.isRunning) {
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps the listener from being registered twice.
        animator.removeUpdateListener(updateListener)
        animator.addUpdateListener(updateListener)
    }

    override fun onDetachedFromWindow() {
        // The update listener is removed on detach and added again on attach.
        animator.removeAllUpdateListeners()
        // The animator stays stopped after reattaching, so playGradient must be called again.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    init {
        // Placed after the field initialisers, so gradientDrawable already exists when it is set
        // as the image.
        setImageDrawable(gradientDrawable)
    }
}
