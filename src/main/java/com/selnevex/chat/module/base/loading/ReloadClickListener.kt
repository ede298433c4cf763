/*
 * Callback for reload taps; fun interface accepts a Kotlin lambda.
 */
package com.selnevex.chat.module.base.loading

import android.view.View

fun interface ReloadClickListener {

    fun onReloadClick(view: View?)

}
