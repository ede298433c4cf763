/*
 * Builds a rounded, left-to-right two-color gradient from resource colors, then lets an animator
 * listener recolor it frame by frame through updateColors.
 */
package com.selnevex.chat.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils

class AnimatedGradientDrawable : GradientDrawable() {

    @JvmField
    var animator: ValueAnimator? = null

    init {
        val colors = intArrayOf(
                ResourceUtils.getColor(R.color.match_bg_first_color),
                ResourceUtils.getColor(R.color.match_bg_second_color)
        )
        orientation = Orientation.LEFT_RIGHT
        setColors(colors)
        cornerRadius = ResourceUtils.dpToPx(10f).toFloat()
    }

    fun updateColors(argbEvaluator: ArgbEvaluator, colors: IntArray, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        val newColors = IntArray(2)
        // Values above 1 count as a return pass: the color blends from colors[1] back to colors[0]
        // by value - 1, so 1.5 gives their midpoint. Both stops get the same blend, so the fill is
        // one flat color while animating.
        if (value > 1) {
            val newValue: Float = value - 1
            newColors[0] = argbEvaluator.evaluate(newValue, colors[1], colors[0]) as Int
            newColors[1] = argbEvaluator.evaluate(newValue, colors[1], colors[0]) as Int
        } else {
            newColors[0] = argbEvaluator.evaluate(value, colors[0], colors[1]) as Int
            newColors[1] = argbEvaluator.evaluate(value, colors[0], colors[1]) as Int
        }
        setColors(newColors)
    }

}
