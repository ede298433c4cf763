/*
 * Base screen that, when a subclass returns a fragment from createFragment, inflates a shared
 * layout, lets the subclass add a view, and hosts the fragment in fragment_layout. If
 * createFragment returns null, onCreate sets no content, and the subclass must call setContentView
 * itself. A back press goes first to that fragment: a ConditionCheck fragment that returns true
 * keeps the screen open. Every resume logs the chat SDK in if needed, resumes LiveManager, and
 * shows the account-ban dialog when the session holds a push token. The class also provides a
 * reusable loading dialog, toolbar titles, and an AutoDispose converter bound to ON_DESTROY.
 */
package com.selnevex.chat.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.common.callback.ConditionCheck
import app.common.list.LifecycleHost
import app.util.statusbar.StatusBarUtils
import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.selnevex.chat.R
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.app.sdks.TimSdk
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.widget.Toolbar
import com.selnevex.chat.widget.countdown.LoadingDialog

open class NabuBaseActivity: AppCompatActivity(), LifecycleHost {

    /**
     * Set only on the fragment path in onCreate. Reading it on any other path throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: ViewGroup

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_layout)
        // When the fragment's check returns true, the press is consumed and super is never
        // reached.
        if (fragment is ConditionCheck && fragment.check()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any content view is set, and it runs whether or not a fragment is supplied.
        applyTransparency()
        val fragment = createFragment()
        if (fragment != null) {
            val inflater = LayoutInflater.from(this)
            // Inflated without a parent. It joins the window only through setContentView below.
            rootView = inflater.inflate(R.layout.activity_base, null, false) as ViewGroup
            createContentView(inflater,rootView)?.let {
                // Index 0 places the subclass view ahead of every child that comes from
                // activity_base.
                rootView.addView(it,0)
            }
            setContentView(rootView)
            // The fragment_layout container must already be in the content view, which is why this
            // transaction follows setContentView.
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_layout, fragment)
                commit()
            }
            // The status bar color is applied only on this path. Subclasses that set their own
            // content call setStatusBarColor themselves.
            setStatusBarColor()
        }

    }

    override fun onResume() {
        super.onResume()
        TimSdk.loginIfNeeded(TimSdk.connectionListener)
        LiveManager.getInstance().resume()
        // The check repeats on every resume, so the dialog can be shown again each time the screen
        // returns to the front.
        if (!TextUtils.isEmpty(UserSession.getInstance().getPushToken())) {
            BillingUtils.showAccountBanDialog(this, UserSession.getInstance().getPushToken())
        }
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // Safe call: when the current layout has no tool_bar, only the window title changes.
        findViewById<Toolbar>(R.id.tool_bar)?.run {
            setTbTitle(title.toString())
        }
    }

    override fun getLifecycleHost(): LifecycleHost {
        return self()
    }

    private var loadingDialog: LoadingDialog? = null
    fun showLoading(show: Boolean) {
        // Created on first use and reused for later show and hide calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show(show)
    }

    /**
     * Lets the content draw under the status bar. Subclasses skip it by overriding it.
     */
    open fun applyTransparency() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    open fun createContentView(inflater: LayoutInflater, fragParent: ViewGroup): View? {
        return null
    }

    /**
     * Skipped while finishing. Any exception from hide is swallowed.
     */
    fun dismissLoading() {
        if (!isFinishing) {
            try {
                if (loadingDialog != null) {
                    loadingDialog!!.hide()
                }
            } catch (e: Exception) {
            }
        }
    }


    open fun createFragment(): Fragment? {
        return null
    }

    /**
     * Open so a subclass can return itself. getLifecycleHost hands back whatever this returns.
     */
    open fun self():  NabuBaseActivity{
        return this
    }


    /**
     * Streams bound with this converter are disposed when the activity reaches ON_DESTROY.
     */
    override fun <X : Any> bindLifecycle(): AutoDisposeConverter<X> {
        return AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
        )
    }

    open fun setStatusBarColor() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.status_bar_color), 30)
    }

    /**
     * Resolves the resource and delegates to the CharSequence overload, so the toolbar title is
     * updated as well.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        val text = getString(titleId)
        setTitle(text)
    }

    /**
     * Returns false for every permission, so a caller that asks whether to show a rationale is
     * always told no.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    companion object

}
