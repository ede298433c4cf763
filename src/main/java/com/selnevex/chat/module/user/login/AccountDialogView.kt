package com.selnevex.chat.module.user.login

import android.content.Intent
import app.common.list.Presenter

/**
 * Declares no members of its own and adds nothing beyond Presenter.
 */
interface AccountDialogView : Presenter {
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)

    /** signIn false unbinds the account instead. */
    fun loginWithGoogle(signIn: Boolean)

    /** signIn false unbinds the account instead. */
    fun loginWithFacebook(signIn: Boolean)
}
