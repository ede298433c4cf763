package com.selnevex.chat.widget.animtebtn

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of the app's large buttons (recharge items, the VIP page's two buttons). Callers only
 * use it as a clickable frame.
 */
class BasicButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
