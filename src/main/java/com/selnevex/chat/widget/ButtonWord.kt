package com.selnevex.chat.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word of a button whose picture is a placeholder shape (the app has no art of its own): laid on
 * or under the button that android:labelFor names (found from this view's parent). It says the button's
 * description (its own text when the button has none) and is shown, faded, raised, scaled and moved
 * as the button is, so it comes and goes with it. Taps pass through to the button.
 */
class ButtonWord @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), ViewTreeObserver.OnPreDrawListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(this)
        follow()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(this)
        super.onDetachedFromWindow()
    }

    override fun onPreDraw(): Boolean = !follow()

    /** Follows the button; true when this view's size or visibility may have changed. */
    private fun follow(): Boolean {
        val button = (parent as? View)?.findViewById<View>(labelFor) ?: return false
        alpha = button.alpha
        elevation = button.elevation
        scaleX = button.scaleX
        scaleY = button.scaleY
        translationX = button.translationX
        translationY = button.translationY
        val word = button.contentDescription ?: text
        if (visibility == button.visibility && TextUtils.equals(word, text)) return false
        visibility = button.visibility
        text = word
        return true
    }
}
