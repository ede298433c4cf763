/*
 * Callbacks the presenter uses to launch activities for results and show progress, errors or
 * success.
 */
package com.selnevex.chat.module.user.account

import android.content.Intent
import app.common.list.LifecycleHost

interface LoginView : LifecycleHost {
    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun showError(s: String?)

    fun onLoginSuccess()

    fun showLoading()
}
