/*
 * Callbacks a save drives: show loading, hide it, then deliver the reloaded user or an error
 * message.
 */
package com.selnevex.chat.module.user.edit

import com.selnevex.chat.data.model.user.LoginUser
import app.common.list.LifecycleHost

interface UserInfoView : LifecycleHost {

    fun showSaveLoading()

    fun hideSaveLoading()

    fun onSaveSuccess(user: LoginUser)

    fun showError(msg: String)

}
