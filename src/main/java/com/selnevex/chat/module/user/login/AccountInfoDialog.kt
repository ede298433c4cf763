/*
 * A bottom-anchored dialog fragment shows the logged-in user's id and password with copy buttons,
 * plus a row each for Google and Facebook that binds or unbinds that account. onCreateView
 * inflates the binding and creates the presenter, and onViewCreated fills the fields from
 * UserSession.currentLoginUser and wires the clicks. A row click checks the session's sso map: a
 * bound account asks for confirmation and then calls the presenter with false, and an unbound one
 * calls it with true. The presenter gets activity results forwarded to it and reports back through
 * showActivityLoading, showToast and onUserUpdated, which close the progress dialog and refresh
 * the rows.
 */
package com.selnevex.chat.module.user.login

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.common.list.BaseDialogFragment
import app.common.list.LifecycleHost
import app.databinding2.DialogAccountInfoBinding
import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils

class AccountInfoDialog : BaseDialogFragment(), View.OnClickListener, AccountInfoView {
    private var progressDialog: MaterialDialog? = null
    private var presenter: LoginPresenter? = null
    private lateinit var dialogAccountInfoBinding: DialogAccountInfoBinding

    private fun showUnbindConfirm(type: String) {

        // The reminder does not dismiss itself, so each branch of the listener below has to
        // dismiss it.
        val dialog = UnbindReminderDialog(context)
        dialog.setOnClickButtonListener(object :UnbindReminderDialog.OnUnbindClickListener{
            override fun onConfirm(view: View) {
                dialog.dismiss()
                // Any type other than "google" falls to Facebook, so "facebook" reaches the else
                // branch.
                when (type) {
                    "google" -> presenter?.loginWithGoogle(false)
                    else -> presenter?.loginWithFacebook(false)
                }
            }

            override fun onCancel(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun updateBindState(user: LoginUser?) {
        // With no user or no sso map, the rows keep whatever text they already show.
        if (user?.sso == null) return
        // If an sso entry is not a non-empty array, the exception is swallowed and every row after
        // that point keeps its previous text.
        try {
            // A bound account shows its name and an unbind button
            if (user.sso.containsKey("google")) {
                // Only the first element of the provider's array is shown as the bound name.
                val google = user.sso.getJSONArray("google").getString(0)
                dialogAccountInfoBinding.userGoogle.text = google
                dialogAccountInfoBinding.viewBoundGoogle.text = ResourceUtils.getString(R.string.unbind)
                dialogAccountInfoBinding.viewBoundGoogle.visibility = View.VISIBLE
            } else {
                // This branch leaves visibility as it was, so a row that was made visible while
                // bound stays visible.
                dialogAccountInfoBinding.userGoogle.text = ResourceUtils.getString(R.string.unbound)
                dialogAccountInfoBinding.viewBoundGoogle.text = ResourceUtils.getString(R.string.bind)
            }
            if (user.sso.containsKey("facebook")) {
                val facebook = user.sso.getJSONArray("facebook").getString(0)
                dialogAccountInfoBinding.userFacebook.text = facebook
                dialogAccountInfoBinding.viewBoundFacebook.text = ResourceUtils.getString(R.string.unbind)
                dialogAccountInfoBinding.viewBoundFacebook.visibility = View.VISIBLE
            } else {
                dialogAccountInfoBinding.userFacebook.text = ResourceUtils.getString(R.string.unbound)
                dialogAccountInfoBinding.viewBoundFacebook.text = ResourceUtils.getString(R.string.bind)
            }
        } catch (ignored: Exception) {
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter finishes a sign-in it started through startActivityForResult, so the
        // result has to be passed on to it.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.view_copy_id) {
            ActionHelper.copyToClipboard(context, "id", dialogAccountInfoBinding.userId.text.toString())
        } else if (v.id == R.id.view_copy_password) {
            ActionHelper.copyToClipboard(context, "pwd", dialogAccountInfoBinding.userPassword.text.toString())
        } else if (v.id == R.id.view_bound_facebook) {
            // The bind-or-unbind choice reads the current session, not the text on screen, so it
            // follows the latest stored user.
            val princeSession = UserSession.currentLoginUser()
            if (princeSession != null && princeSession.sso != null && princeSession.sso.containsKey("facebook")) {
                showUnbindConfirm("facebook")
            } else {
                presenter?.loginWithFacebook(true)
            }
        } else if (v.id == R.id.view_bound_google) {
            val princeSession = UserSession.currentLoginUser()
            if (princeSession != null && princeSession.sso != null && princeSession.sso.containsKey("google")) {
                showUnbindConfirm("google")
            } else {
                presenter?.loginWithGoogle(true)
            }
        } else this.dismissAllowingStateLoss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyTransparentWindow()
        if (dialog != null && dialog?.window != null) {
            if (dialog != null && dialog!!.window != null) dialog!!.window!!.setWindowAnimations(R.style.dialogBottomAnim)
        }


        dialogAccountInfoBinding = DialogAccountInfoBinding.inflate(inflater, container, false)
        // The presenter is created before onViewCreated, which the row clicks rely on.
        presenter = LoginPresenter(this)

        return dialogAccountInfoBinding.root
    }

    override fun onStart() {

        super.onStart()

        // Window attributes are set in onStart, where the dialog's window exists, and the
        // reassignment is what applies gravity and full width.
        val window = if (dialog == null) null else dialog!!.window
        val p = window?.attributes
        p?.gravity = Gravity.BOTTOM
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = p
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val princeSession = UserSession.currentLoginUser()

        dialogAccountInfoBinding.userId.text = princeSession?.userId
        dialogAccountInfoBinding.userPassword.text = princeSession?.password

        dialogAccountInfoBinding.viewCopyId.setOnClickListener(this)
        dialogAccountInfoBinding.viewCopyPassword.setOnClickListener(this)
        dialogAccountInfoBinding.ivClose.setOnClickListener(this)

        // Rows are filled before their click listeners are attached.
        updateBindState(princeSession)

        dialogAccountInfoBinding.viewBoundFacebook.setOnClickListener(this)
        dialogAccountInfoBinding.viewBoundGoogle.setOnClickListener(this)
    }

    fun dismissLoading() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun <X : Any> bindLifecycle(): AutoDisposeConverter<X> {
        // Streams bound through this converter are disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun onUserUpdated(user: LoginUser?, message: String?) {
        // Callbacks that arrive after the fragment is detached are ignored.
        if (isDetached) return
        dismissLoading()
        updateBindState(user)
        ToastUtils.show(context, message)
    }

    override fun showActivityLoading() {
        // Any earlier progress dialog is closed first, so at most one is shown, and with no
        // context none is built.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = if (context != null) {
            MaterialDialog.Builder(requireContext())
                    .content(ResourceUtils.getString(R.string.loading))
                    .cancelable(false)
                    .progress(true, -1)
                    .build()
        } else {
            null
        }
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    override fun showToast(message: String?) {
        if (isDetached) return
        dismissLoading()
        ToastUtils.show(context, message)
    }

    override fun onDestroyView() {
        // The progress dialog is closed and dropped before the view goes, so it doesn't outlive
        // the fragment's window.
        dismissLoading()
        progressDialog = null
        super.onDestroyView()
    }

    override fun getLifecycleHost(): LifecycleHost {
        return this
    }
}
