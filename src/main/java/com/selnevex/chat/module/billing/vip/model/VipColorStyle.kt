/*
 * Holds four Int resource ids behind getters; the pager adapter reads three of them as image,
 * title and description resources.
 */
package com.selnevex.chat.module.billing.vip.model

import com.selnevex.chat.R

/**
 * Only the background has a default.
 */
class VipColorStyle(private val normalColor: Int, private val selectedColor: Int, private val textColor: Int, private val backgroundColor: Int = R.color.white) {
    fun getNormalColor(): Int {
        return normalColor
    }

    fun getSelectedColor(): Int {
        return selectedColor
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    fun getTextColor(): Int {
        return textColor
    }
}
