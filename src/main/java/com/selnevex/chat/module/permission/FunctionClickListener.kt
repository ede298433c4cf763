/*
 * Adapts a Kotlin function into a View.OnClickListener that passes each clicked view to it.
 */
package com.selnevex.chat.module.permission

import android.view.View

internal class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
