/*
 * Actions the login screen asks of its presenter: three sign-in paths and forwarded activity
 * results.
 */
package com.selnevex.chat.module.user.account

import android.content.Intent
import app.common.list.Presenter

interface LoginPresenter : Presenter {
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
    fun loginWithGoogle()
    fun loginWithFaceBook()
    fun loginAsVisitor()
}
