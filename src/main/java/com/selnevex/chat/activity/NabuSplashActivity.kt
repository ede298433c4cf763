/*
 * Decides where a cold start goes. With a logged-in session it fetches main info, when the
 * "binded" preference is set it goes to login, and otherwise it first logs in with the device id.
 * A main-info status of 1 leads to goToHome, which tries a deep link, then a notification payload,
 * and only then home. A failed device login sends the user to login instead, and each outcome ends
 * by finishing the splash. The binding is created in onCreate and drives a shimmer started in
 * onStart and stopped in onStop.
 */
package com.selnevex.chat.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import autodispose2.ObservableSubscribeProxy
import app.databinding2.SplashBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.deeplink.DeepLinkManager
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.data.model.user.MainInfoResponse
import com.selnevex.chat.module.user.account.LoginFragment
import com.selnevex.chat.util.DeviceIdStore
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient
import app.common.callback.TypedCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class NabuSplashActivity : NabuBaseActivity() {
    private var binding: SplashBinding? = null

    private fun goToHome() {
        // A deep link takes precedence over a notification. Home opens only when neither applies;
        // the splash finishes either way.
        if (!handleDeepLink() && !handleNotificationIntent()) {
            NabuHomeActivity.start(this, null)
        }
        finish()
    }

    private fun handleDeepLink(): Boolean {
        val intent = intent
        val action = intent.action
        // Only a VIEW intent with data qualifies. Its scheme must match one of
        // DeepLinkManager.SCHEMES, and the same URI is then re-sent as a new VIEW intent.
        if (action != null && action == "android.intent.action.VIEW" && intent.data != null) {
            val scheme = intent.data!!.scheme
            for (s in DeepLinkManager.SCHEMES) {
                if (s == scheme) {
                    startActivity(Intent("android.intent.action.VIEW", intent.data))
                    return true
                }
            }
        }
        return false
    }

    private fun launchLogin() {
        NabuLoginActivity.start(
            this,
            intent.data,
            LoginFragment.buildArguments("SplashActivity", false)
        )
        finish()
    }

    private fun fetchMainInfo() {
        UserSession.getInstance().requestMainInfo(object :
            TypedCallback<MainInfoResponse> {
            override fun onItem(mainInfoResponse: MainInfoResponse?) {
                // A null response or any status other than 1 counts as failure. A network-error
                // toast is shown and the splash closes without going home.
                if (mainInfoResponse?.status == 1) {
                    goToHome()
                } else {
                    ToastUtils.showToast(App.getInstance(), R.string.net_error)
                    finish()
                }
            }
        })
    }

    /**
     * Logs in with only the device id and the type "udid". The subscription is bound to
     * the activity's lifecycle.
     */
    private fun loginByDevice() {
        (ApiClient.retrofit.create(
            AccountApi::class.java
        ).authenticate(
            null, null, null, null, null, null,
            DeviceIdStore.getDeviceId(App.getInstance()),
            null, "udid"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to<ObservableSubscribeProxy<ApiResponse<LoginUser>>>(
                bindLifecycle()
            ))
            .subscribe(
                Consumer { res: ApiResponse<LoginUser> ->
                    if (!AccountUtils.isError(res)) {
                        val loginUser = res.data
                        // The user is stored in the session before main info is requested, so that
                        // request runs with the new login.
                        UserSession.getInstance().setLoginUser(loginUser)
                        fetchMainInfo()
                        return@Consumer
                    }
                    // Errors reported in the response body and errors thrown by the stream both
                    // end in launchLogin.
                    launchLogin()
                },
                Consumer { t: Throwable? ->
                    launchLogin()
                })
    }

    private fun handleNotificationIntent(): Boolean {
        val intent = intent
        val action = intent.action
        // Treated as a notification tap only when the launch intent is MAIN and carries an "ext"
        // string that starts with "{" and ends with "}".
        if (action != null && action == "android.intent.action.MAIN" && intent.extras != null) {
            val extras = intent.extras
            val ext = extras!!.getString("ext")
            if (ext != null && ext.startsWith("{") && ext.endsWith("}")) {
                try {
                    // If "entity" is missing, objectEntity is null and the next call throws. The
                    // catch turns that into false, so goToHome opens home instead.
                    val objectEntity = JSONObject(ext).optJSONObject("entity")
                    val sender = objectEntity.optString("sender")
                    val nickName = objectEntity.optString("nickName")
                    val publisher: String
                    // The title falls back to the sender id when nickName is empty. For example,
                    // sender "42" with no nickName gives the title "42".
                    publisher = if (TextUtils.isEmpty(nickName)) sender else nickName
                    val builder =
                        Uri.parse("nabu://com.selnevex.chat")
                            .buildUpon()
                    // The conversation/private path plus the targetId and title query parameters
                    // are added to the app's base URI, which is then opened as a VIEW intent.
                    builder.appendPath("conversation")
                        .appendPath("private")
                        .appendQueryParameter("targetId", sender)
                        .appendQueryParameter("title", publisher)
                    startActivity(Intent("android.intent.action.VIEW", builder.build()))
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        }
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ViewUtils.setFullScreen(this)
        binding = SplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // The checks run in order. An existing session wins over the "binded" preference, and
        // device login runs only when neither holds.
        if (UserSession.isLoggedIn) {
            fetchMainInfo()
        } else if (ConfigPreferences.getInstance().getBoolean("binded")) {
            launchLogin()
        } else {
            loginByDevice()
        }
    }

    override fun onStart() {
        super.onStart()
        // binding is set in onCreate, which runs before onStart, so the !! holds here.
        binding!!.shimmerLayout.startShimmer()
    }

    override fun onStop() {
        super.onStop()
        binding!!.shimmerLayout.stopShimmer()
    }

    companion object
}
