package com.selnevex.chat.widget.animtebtn

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * A spring: overshoots the end and settles there in damped swings; a smaller tension gives
 * faster swings.
 */
class TensionInterpolator(private val tension: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        (2.0.pow(-10.0 * input) * sin((input - tension / 4) * (2 * PI) / tension) + 1).toFloat()
}
