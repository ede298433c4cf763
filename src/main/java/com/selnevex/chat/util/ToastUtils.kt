/*
 * Shows short toasts through ToastUtils2, from either a string resource or a text; each show
 * overload is an alias of the matching showToast.
 */
package com.selnevex.chat.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts in the app's style (ToastUtils2); nothing shows without a context or a text. */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context?, @StringRes textId: Int) {
        if (context != null) ToastUtils2.makeToast(context, textId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, @StringRes textId: Int) = showToast(context, textId)

    @JvmStatic
    fun show(context: Context?, text: String?) = showToast(context, text)

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        // An empty text counts as no text, so it shows nothing; a resource id is passed on
        // unchecked.
        if (context != null && !text.isNullOrEmpty()) {
            // Only text toasts pass Gravity.CENTER; the resource overload passes no gravity.
            ToastUtils2.makeToast(context, text, Gravity.CENTER, Toast.LENGTH_SHORT).show()
        }
    }
}
