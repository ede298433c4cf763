package com.selnevex.chat.module.user.account

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.databinding2.DialogAccountLoginBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Login with an account id and password (POST /account/login), shown over the login screen. On
 * success the user becomes the session's login user, the listener gets it and the dialog closes.
 *
 * The binding's field names do not follow the layout ids: etAccount is et_id, etPassword is et_pw,
 * ivAccountIcon is iv_close, ivPasswordIcon is iv_delete_id, ivClose is iv_delete_pw, ivLogo is
 * iv_eye and tvForgotPassword is view_login.
 */
class AccountLoginFragment : DialogFragment() {

    interface OnLoginListener {
        fun onLogin(user: LoginUser?)
    }

    private var binding: DialogAccountLoginBinding? = null
    private var onLoginListener: OnLoginListener? = null
    private var disposable: Disposable? = null
    private var passwordShown = false

    fun setOnLoginListener(listener: OnLoginListener?) {
        onLoginListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogAccountLoginBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.ivAccountIcon.setOnClickListener { dismissAllowingStateLoss() }
        b.ivPasswordIcon.setOnClickListener { b.etAccount.setText("") }
        b.ivClose.setOnClickListener { b.etPassword.setText("") }
        b.ivLogo.setOnClickListener {
            passwordShown = !passwordShown
            b.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    if (passwordShown) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            b.etPassword.setSelection(b.etPassword.text.length)
        }
        b.tvForgotPassword.setOnClickListener { login(b.etAccount.text.toString().trim(), b.etPassword.text.toString()) }
    }

    private fun login(account: String, password: String) {
        if (account.isEmpty() || password.isEmpty()) {
            showMessage(null, R.string.account_password_required)
            return
        }
        if (disposable?.isDisposed == false) {
            return
        }
        disposable = ApiClient.retrofit.create(AccountApi::class.java).login(account, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!AccountUtils.isError(response) && response.data != null) {
                    val user = response.data
                    UserSession.getInstance().setLoginUser(user)
                    onLoginListener?.onLogin(user)
                    dismissAllowingStateLoss()
                } else {
                    showMessage(response.msg, R.string.login_failed)
                }
            }, {
                showMessage(null, R.string.login_failed)
            })
    }

    /** Shows message, or the fallback string when it is empty; nothing once the dialog is detached. */
    private fun showMessage(message: String?, fallback: Int) {
        val context = context ?: return
        Toast.makeText(context, if (message.isNullOrEmpty()) context.getString(fallback) else message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
        binding = null
    }
}
