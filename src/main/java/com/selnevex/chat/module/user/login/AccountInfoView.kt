/*
 * Defines the callbacks the presenter uses to show loading, toasts and the updated user, and to
 * start result activities.
 */
package com.selnevex.chat.module.user.login

import android.content.Intent
import app.common.list.LifecycleHost
import com.selnevex.chat.data.model.user.LoginUser

interface AccountInfoView : LifecycleHost{
    fun showActivityLoading()

    fun showToast(content: String?)

    fun onUserUpdated(user: LoginUser?, message: String?)

    fun startActivityForResult(intent: Intent, requestCode: Int)
}
