/*
 * Consumes back-key events with repeat count 0 so back cannot close the dialog; other keys pass
 * through.
 */
package app.ui.facevip

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (event!!.repeatCount == 0) true else false // 屏蔽返回键的关键代码
            }
            else -> {
                false
            }
        }
    }
}
