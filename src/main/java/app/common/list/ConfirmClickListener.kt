/*
 * Confirms the wrapped JsResult when the dialog button it is attached to is clicked.
 */
package app.common.list

import android.content.DialogInterface
import android.webkit.JsResult

class ConfirmClickListener(private val result: JsResult) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        result.confirm()
    }
}
