/*
 * Shows the payment page in a web view and forwards the page's JavaScript calls to a
 * PurchaseCallback, normally the hosting activity. The page calls finishPayment or
 * handlePaymentResult through the "callback" bridge, and each one forwards to the listener. The
 * listener is cleared on detach, so calls that arrive after that do nothing.
 */
package com.selnevex.chat.module.billing.web

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import app.billing.state.PurchaseCallback
import app.common.list.BaseWebViewFragment
import app.common.list.Presenter

class WebPaymentFragment : BaseWebViewFragment<Presenter>() {
    private var webClient: WebViewClient? = null
    /**
     * Set in onAttach when the host implements PurchaseCallback, or through setListener; null
     * after onDetach.
     */
    private var listener: PurchaseCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is PurchaseCallback){
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        if (webClient != null) {
            webClient = null
        }
    }

    override fun createWebViewClient(): WebViewClient? {
        return webClient
    }

    fun setListener(listener: PurchaseCallback?) {
        this.listener = listener
    }

    /**
     * Called by the page's script on the bridge thread, not by app code; the null-safe call makes
     * late calls a no-op.
     */
    @JavascriptInterface
    fun finishPayment() {
        listener?.onSuccess()
    }

    @JavascriptInterface
    fun handlePaymentResult(loading: Boolean) {
        listener?.onLoading(loading)
    }

    // Exposes this fragment's @JavascriptInterface methods to the page as "callback".
    @SuppressLint("JavascriptInterface")
    override fun configureWebView(webView: WebView?) {
        super.configureWebView(webView)
        webView!!.addJavascriptInterface(this, "callback")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Fragment arguments survive recreation, so the URL and progress flag are stored there
         * rather than in fields.
         */
        fun newInstance(url: String?, showProgress: Boolean): WebPaymentFragment {
            val args = Bundle()
            args.putString("EXTRA_URL", url)
            args.putBoolean("EXTRA_SHOW_PROGRESS", showProgress)
            val fragment = WebPaymentFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
