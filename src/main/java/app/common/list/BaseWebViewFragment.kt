/*
 * Hosts a WebView in a fragment. createContentView swaps in a fresh WebView, and onViewCreated
 * passes it to configureWebView. That method wipes stored cookies, turns on JavaScript, storage
 * and zoom, installs progress and alert handling, and ends by calling handleArguments to load the
 * page from the fragment arguments. Subclasses can supply their own navigation client and free
 * their own state in releaseResources. The WebView itself is destroyed only in onDestroy, or when
 * a new view replaces it.
 */
package app.common.list

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.util.ViewUtils

open class BaseWebViewFragment<P : Presenter?> : BaseFragment<P>() {
    protected var progressBar: ProgressBar? = null
        private set
    /**
     * POST body taken from the "extra_data" argument; when it is set, the page is posted instead
     * of fetched with GET.
     */
    private var extraData: ByteArray? = null


    var isShowProgress: Boolean = false
        private set
    private var url: String? = null

    private var webView: WebView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.webview_layout, container, false)
        progressBar = view.findViewById(R.id.pb_progress)
        // A WebView left from an earlier view of this fragment instance is detached and destroyed
        // first, so only one WebView is live at a time.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeAllViews()
            it.destroy()
        }
        webView = view.findViewById(R.id.wv_content)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            configureWebView(webView)
        } catch (ex: Exception) {
            // If setup throws, the hosting activity is finished rather than left showing an
            // unconfigured WebView.
            if (ViewUtils.isActivityAlive(activity)) {
                activity!!.finish()
            }
        }
    }

    protected open fun configureWebView(webView: WebView?) {
        // Clear cookies left over from earlier pages
        try {
            // All cookies are cleared before every setup. API 22 and up use CookieManager; older
            // versions use CookieSyncManager. Any failure is ignored.
            if (Build.VERSION.SDK_INT >= 22) {
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            } else {
                val syncManager = CookieSyncManager.createInstance(App.getContext())
                syncManager.startSync()
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                syncManager.stopSync()
                syncManager.sync()
            }
        } catch (e: Exception) {
        }
        webView?.getSettings()?.setDomStorageEnabled(true)
        // Cookies, including third-party ones from API 21 on, are accepted again after the wipe so
        // the page can set its own.
        CookieManager.getInstance().setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
        if (webView != null) {
            webView.getSettings()?.setLoadsImagesAutomatically(true)
        }
        if (webView != null) {
            webView.getSettings()?.setLoadWithOverviewMode(true)
        }
        if (webView != null) {
            webView.getSettings()?.setJavaScriptEnabled(true)
        }
        if (webView != null) {
            webView.getSettings()?.setSupportZoom(true)
        }
        if (webView != null) {
            webView.getSettings()?.setBuiltInZoomControls(true)
        }

        if (webView != null) {
            webView.getSettings()?.setUseWideViewPort(true)
        }
        if (webView != null) {
            webView.getSettings()?.setDefaultTextEncodingName("UTF-8")
        }
        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
            }

            // Returning true marks the alert as handled here; the page waits until OK in the
            // non-cancelable dialog confirms the result.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                AlertDialog.Builder(requireContext()).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, ConfirmClickListener(result)).show()
                return true
            }
        })
        // A non-null subclass client replaces the default one entirely, including its progress-bar
        // handling.
        val viewClient: WebViewClient? = createWebViewClient()
        if (viewClient != null) {
            webView?.setWebViewClient(viewClient)
        } else {
            webView?.setWebViewClient(object : WebViewClient() {
                // http and https links load in this WebView; any other scheme goes to the system
                // as an ACTION_VIEW intent, and false is returned if launching it throws.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (url == null) return false
                    return if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url)
                        true
                    } else {
                        try {
						val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                            true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                }

                // At each page start the bar is reset to 0 and shown, or hidden when
                // isShowProgress is false.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (isShowProgress) {
                        progressBar?.visibility = View.VISIBLE
                        progressBar?.progress = 0
                    } else {
                        progressBar?.visibility = View.GONE
                    }
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    progressBar?.visibility = View.GONE
                }
            })
        }
        handleArguments(arguments)
    }

    /** A subclass's own client; null keeps the default one. */
    protected open fun createWebViewClient(): WebViewClient? {
        return null
    }

    /**
     * A null arg keeps the values from an earlier call, and an empty URL loads nothing. The
     * WebView must already exist.
     */
    fun handleArguments(arg: Bundle?) {
        if (arg != null) {
            isShowProgress = arg.getBoolean("EXTRA_SHOW_PROGRESS", false)
            url = arg.getString("EXTRA_URL")
            extraData = arg.getByteArray("extra_data")
        }
        if (isShowProgress) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.progress = 0
        } else {
            progressBar?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(url)) {
            // Example: EXTRA_URL plus extra_data bytes gives postUrl(url, bytes); without
            // extra_data the URL goes to loadUrl.
            if (extraData != null) {
                webView!!.postUrl(url!!, extraData!!)
            } else {
                webView!!.loadUrl(url!!)
            }
        }
    }

    /** Frees what a subclass holds once its view is gone; nothing here. */
    protected open fun releaseResources() {
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            (it.parent as ViewGroup).removeView(webView)
            webView?.removeAllViews()
            webView?.destroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only subclass cleanup runs here; the WebView lives on until onDestroy.
        releaseResources()
    }
}
