/*
 * Shows the login screen and hands each button press to a LoginPresenter, which reports back
 * through the LoginView callbacks. Google, Facebook and visitor login go ahead only while the
 * agreement box is checked; otherwise a toast asks the user to agree. A success from the presenter
 * or from the account-login dialog passes through routeAfterLogin, and then a back press closes
 * the host. The binding is set in createContentView and must exist before onViewCreated wires the
 * clicks and builds the policy text.
 */
package com.selnevex.chat.module.user.account

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.list.BaseFragment
import app.databinding2.LoginBinding
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHomeActivity
import com.selnevex.chat.app.deeplink.DeepLinkManager
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.ViewUtils

class LoginFragment : BaseFragment<LoginPresenter>(), LoginView {

    /**
     * Assigned in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LoginBinding

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A deep link that came in through the splash screen is forwarded; otherwise the home screen opens
    private fun routeAfterLogin() {
        val intent = hostActivity?.intent
        val from = intent?.extras?.getString("from")
        // This needs both the splash origin and a data URI; an intent without data goes straight
        // to the home check below.
        if ("SplashActivity" == from && intent?.data != null){
            if (intent.data?.scheme != null) {
                val scheme = intent.data?.scheme
                DeepLinkManager.SCHEMES.forEach { s ->
                    if (s == scheme){
                        startActivity(Intent(Intent.ACTION_VIEW, intent.data))
                        return
                    }
                }
                // A scheme that is not in DeepLinkManager.SCHEMES also returns here, so neither a
                // deep link nor the home screen is opened.
                return
            }

        }
        // Home opens only when rootLayout is visible, which onViewCreated decides from the visitor
        // argument.
        if (binding.rootLayout.visibility == View.VISIBLE){
            NabuHomeActivity.launcher.start(requireContext(), null)
        }
    }

    private fun loginAsVisitor(view: View) {
        // This is the same agreement guard as the Google and Facebook handlers; returning the
        // toast call's Unit just ends the method.
        if (!binding.agreeCheckBox.isChecked) return ToastUtils.showToast(requireContext(), R.string.agree_policy)
        presenter?.loginAsVisitor()
    }

    private fun setupPolicyText(){
        val privacyPolicy = ResourceUtils.getString(R.string.privacy_policy)
        val termsOfService = ResourceUtils.getString(R.string.terms_of_service)
        val loginPolicy = ResourceUtils.getString(R.string.login_policy)
        val spannableString = SpannableString(loginPolicy)
        // indexOf yields -1 when the phrase is absent, so the check below skips the span; for
        // example, a 5-character phrase found at index 9 is spanned from 9 up to 14.
        var startIndex = loginPolicy.indexOf(termsOfService)
        var endIndex = startIndex + termsOfService.length
        if (startIndex >= 0 && endIndex <= loginPolicy.length) {
            val clickableSpan = object :ClickableSpan(){
                override fun onClick(widget: View) {
                    ViewUtils.openUrl(context, "https://app.example/terms")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourceUtils.getColor(R.color.colorAccent)
                    ds.isUnderlineText = true
                }
            }
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span joins the link, but
            // text inserted at its end does not.
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        startIndex = loginPolicy.indexOf(privacyPolicy)
        endIndex = startIndex + privacyPolicy.length
        if (startIndex >= 0 && endIndex <= loginPolicy.length) {
            val clickableSpan = object :ClickableSpan(){
                override fun onClick(widget: View) {
                    ViewUtils.openUrl(context, "https://app.example/privacy")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourceUtils.getColor(R.color.colorAccent)
                    ds.isUnderlineText = true
                }
            }
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = spannableString

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is forwarded after the base handling, so the presenter can act on it.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only an explicit true visitor argument hides rootLayout; null arguments or a missing key
        // keep it visible.
        if (arguments != null && arguments?.getBoolean("visitor", false) == true){
            binding.rootLayout.visibility = View.GONE
        }else {
            binding.rootLayout.visibility = View.VISIBLE
        }
        binding.clearIcon.setOnClickListener(this::close)
        binding.passwordLayout.setOnClickListener(this::loginWithGoogle)
        binding.emailLayout.setOnClickListener(this::loginWithFaceBook)
        binding.rootLayout.setOnClickListener(this::loginAsVisitor)
        binding.hintText.setOnClickListener(this::showAccountLogin)
        setupPolicyText()
    }

    override fun onLoginSuccess() {
        // A detached fragment has no host, so nothing is dismissed, shown or routed.
        if (hostActivity == null){
            return
        }
        dismissLoading()
        ToastUtils.showToast(context, R.string.login_success)
        // Routing reads the host's intent, so it must run before the back press closes the host.
        routeAfterLogin()
        hostActivity?.onBackPressed()
    }

    private fun loginWithFaceBook(view: View){
        if (binding.agreeCheckBox.isChecked){
            presenter?.loginWithFaceBook()
        }else{
            ToastUtils.showToast(requireContext(), R.string.agree_policy)
        }
    }

    private fun close(view: View){
        activity?.onBackPressed()
    }

    private fun loginWithGoogle(view: View){
        if (binding.agreeCheckBox.isChecked){
            presenter?.loginWithGoogle()
        }else{
            ToastUtils.showToast(requireContext(), R.string.agree_policy)
        }
    }

    override fun showError(s: String?) {
        if (hostActivity == null){
            return
        }
        dismissLoading()
        ToastUtils.showToast(context, s)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter2(this)
    }

    private fun showAccountLogin(v: View){
        // The account login opens as a child dialog. Its listener ignores the user it receives,
        // then routes and closes the host like onLoginSuccess, but shows no toast and dismisses no
        // dialog.
        AccountLoginFragment().apply {
            setOnLoginListener(object : AccountLoginFragment.OnLoginListener{
                override fun onLogin(user: LoginUser?) {
                    routeAfterLogin()
                    this@LoginFragment.hostActivity?.onBackPressed()
                }
            })
        }.show(childFragmentManager, "AccountLoginFragment")
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginBinding.inflate(inflater, parent, false)
        return binding.root
    }

    fun dismissLoading() {
        // Closes the dialog opened by showLoading; both onLoginSuccess and showError call it.
        dismissDialog()
    }

    override fun showLoading() {
        val tips = ResourceUtils.getString(R.string.loading)
        showMessageDialog(tips, false)
    }

    companion object{
        // The visitor flag is always stored as false
        @JvmStatic
        fun buildArguments(from: String?, visitor: Boolean) = Bundle().apply {
            putBoolean("visitor", false)
            putString("from", from)
        }
        /**
         * Null args leave rootLayout visible and give no "from" value, so no deep link is
         * forwarded.
         */
        fun newInstance(args: Bundle?) : Fragment {
            val fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
