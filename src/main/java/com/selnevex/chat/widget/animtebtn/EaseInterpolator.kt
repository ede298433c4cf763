package com.selnevex.chat.widget.animtebtn

import android.view.animation.Interpolator

/**
 * Ease-in-out: starts slowly, speeds up through the middle and slows down at the end (cubic).
 */
class EaseInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return if (input < 0.5f) {
            4 * input * input * input
        } else {
            val t = -2 * input + 2
            1 - t * t * t / 2
        }
    }
}
