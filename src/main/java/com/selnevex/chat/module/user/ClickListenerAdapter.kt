/*
 * Wraps a Kotlin lambda as a View.OnClickListener and passes the clicked view through.
 */
package com.selnevex.chat.module.user

import android.view.View

internal class ClickListenerAdapter(private val handler: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.invoke(view)
    }

}
