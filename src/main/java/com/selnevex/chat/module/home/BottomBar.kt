package com.selnevex.chat.module.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The home screen's bottom bar of tab buttons, laid out in a row.
 */
class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
