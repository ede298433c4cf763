/*
 * Notified when a widget shows or hides, with its keyboard-based offset.
 */
package com.selnevex.chat.module.live.view

interface VisibilityListener {
    fun onVisibilityChanged(newVisibility: Boolean, isPrevVisible: Boolean, keyboardHeight: Int)
}
