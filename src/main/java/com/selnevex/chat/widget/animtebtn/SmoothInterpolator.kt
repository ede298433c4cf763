package com.selnevex.chat.widget.animtebtn

import android.animation.TimeInterpolator

/** Eases in and out along a smoothstep curve (3t² − 2t³). */
class SmoothInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = input * input * (3f - 2f * input)
}
