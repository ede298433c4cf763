package com.selnevex.chat.module.live.callback

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the window of view for the soft keyboard: after each layout it compares the visible
 * frame with the root view's height, and reports to listener when the keyboard appears (with its
 * height in px) or goes away. The watch ends when view is detached.
 */
class KeyboardMonitor(private val view: View) {

    interface KeyboardMonitorListener {
        fun onKeyboardVisibilityChanged(visible: Boolean, height: Int)
    }

    var listener: KeyboardMonitorListener? = null
    private var keyboardVisible = false
    private var keyboardHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = view.rootView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val covered = root.height - frame.bottom
        // Less than 15% of the screen is taken as the navigation bar, not a keyboard.
        val visible = root.height > 0 && covered > root.height * 0.15
        val height = if (visible) covered else 0
        if (visible != keyboardVisible || height != keyboardHeight) {
            keyboardVisible = visible
            keyboardHeight = height
            listener?.onKeyboardVisibilityChanged(visible, height)
        }
    }

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }
}
