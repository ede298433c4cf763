/*
 * A settings-row FrameLayout that inflates its binding into itself. It reads UserItemView
 * attributes by position and applies them through its public setters, where -1 or a size of 0
 * means "not given" and leaves the layout default. The setters also serve callers that change the
 * row after inflation.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding2.UserItemBinding as ViewUserItemBinding
import com.selnevex.chat.R

class UserItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with this as parent and attached, so the row's children live directly inside this
     * FrameLayout.
     */
    private var binding: ViewUserItemBinding = ViewUserItemBinding.inflate(LayoutInflater.from(context), this, true)

    var viewUserItemBinding: ViewUserItemBinding
        get() = binding
        set(value) {
            binding = value
        }

    init {
        // The attributes are read by raw index, so the numbers must match the order of the
        // declared UserItemView attributes. Reordering them would silently mismatch every value.
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.UserItemView)
        val topLine = a.getBoolean(10, false)
        val bottomLine = a.getBoolean(8, true)
        val enableRightIcon = a.getBoolean(9, true)
        val leftIcon = a.getResourceId(2, -1)
        val leftText = a.getResourceId(3, -1)
        val leftTextColor = a.getResourceId(4, -1)
        val leftTextSize = a.getDimensionPixelOffset(5, 0)
        val rightTextColor = a.getResourceId(7, -1)
        val rightText = a.getString(6)
        // Falls back to btn_primary when no background is given.
        val selectableBg = a.getResourceId(0, R.drawable.btn_primary)
        binding.dividerTop.visibility = if (topLine) View.VISIBLE else View.GONE
        binding.dividerBottom.visibility = if (bottomLine) View.VISIBLE else View.GONE
        binding.badgeImage.visibility = if (enableRightIcon) View.VISIBLE else View.GONE
        if (leftIcon == -1) {
            binding.avatarImage.visibility = View.GONE
        } else {
            binding.avatarImage.setImageResource(leftIcon)
        }
        setLeftText(leftText)
        setLeftTextColor(leftTextColor)
        setLeftTextSize(leftTextSize.toFloat())
        setRightTextColor(rightTextColor)
        setRightText(rightText)
        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // used again.
        a.recycle()
        setBackgroundResource(selectableBg)
    }

    fun getRightTextView(): TextView {
        // Forces the right text visible, even if setRightText hid it for empty text.
        binding.descText.visibility = View.VISIBLE
        return binding.descText
    }

    fun setLeftText(text: Int) {
        if (text != -1) {
            binding.nameText.setText(text)
        }
    }

    fun setLeftTextColor(color: Int) {
        if (color != -1) {
            // Takes a color resource id, not a color int, and resolves it here.
            binding.nameText.setTextColor(resources.getColor(color))
        }
    }

    fun setLeftTextSize(size: Float) {
        if (size > 0) {
            // Applies the size in pixels, matching the value that init gets from
            // getDimensionPixelOffset.
            binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    fun setRightInvisible() {
        // INVISIBLE keeps the icon's space in the row, unlike the GONE set in init.
        binding.badgeImage.visibility = View.INVISIBLE
    }

    fun setRightText(text: String?) {
        // Null or empty text hides the view, so it takes no space.
        if (TextUtils.isEmpty(text)) {
            binding.descText.visibility = View.GONE
        } else {
            binding.descText.visibility = View.VISIBLE
            binding.descText.text = text
        }
    }

    fun setRightTextColor(color: Int) {
        if (color != -1) {
            binding.descText.setTextColor(resources.getColor(color))
        }
    }
}
