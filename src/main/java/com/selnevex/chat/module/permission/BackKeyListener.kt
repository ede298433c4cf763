package com.selnevex.chat.module.permission

import android.content.DialogInterface
import android.view.KeyEvent

// Consumes the back key so the dialog cannot be closed with it
internal object BackKeyListener : DialogInterface.OnKeyListener {
    /**
     * Consumes both down and up events for back; other keys keep default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
