package com.selnevex.chat.app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.anchor.detail.AnchorDetailFragment
import app.pricing.UnitPriceCache
import com.airbnb.deeplinkdispatch.DeepLink
import com.selnevex.chat.activity.NabuConversationActivity
import com.selnevex.chat.activity.NabuHomeActivity
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.activity.NabuLoginActivity
import com.selnevex.chat.activity.NabuSplashActivity
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.sdks.AppUpdateSdk
import com.selnevex.chat.module.discover.DiscoverHomeFragment
import com.selnevex.chat.module.home.CountDownActivity
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.module.message.MessagesFragment
import com.selnevex.chat.module.user.account.LoginFragment
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.util.network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The app's deep links (nabu://…, see DeepLinkRegistry). Each handler gets the dispatching
 * context and the link's parameters (its placeholders and query parameters, plus
 * DeepLink.URI) and returns the Intent to start; DeepLinkDelegate starts it. A handler that
 * starts its screen itself, once what it shows is loaded, returns null.
 */
object DeepLinkManager {
    /** The URI schemes that the app's deep links use. */
    @JvmField
    val SCHEMES = listOf("nabu")

    /** The home screen in a new task, as NabuHomeActivity.start opens it, on the tab of that page. */
    private fun home(context: Context, tab: Class<*>?): Intent {
        val intent = Intent(context, NabuHomeActivity::class.java)
        if (tab != null) intent.putExtra(NabuHomeActivity.EXTRA_TAB, tab.name)
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    /** nabu://com.selnevex.chat/conversation/{type}?targetId&title&greet: the chat screen reads the URI. */
    @JvmStatic
    fun messageChat(context: Context, extras: Bundle): Intent {
        val intent = Intent(context, NabuConversationActivity::class.java)
        intent.data = extras.getString(DeepLink.URI)?.let { Uri.parse(it) }
        return intent
    }

    /** nabu://browser?url=…: the url in the browser; without one, the home screen. */
    @JvmStatic
    fun openBrowser(context: Context, extras: Bundle): Intent {
        val url = extras.getString("url")
        if (url.isNullOrEmpty()) return home(context, null)
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** nabu://check_update (UpgradeService, for an update served through the store): the in-app update, over the home screen. */
    @JvmStatic
    fun checkUpdate(context: Context, extras: Bundle): Intent {
        if (context is Activity) AppUpdateSdk.checkForUpdate(context)
        return home(context, null)
    }

    /** nabu://com.selnevex.chat/conversationlist: the messages tab. */
    @JvmStatic
    fun viewMessages(context: Context, extras: Bundle): Intent = home(context, MessagesFragment::class.java)

    /** nabu://exit: closes the app's task and shows the launcher. */
    @JvmStatic
    fun closeApp(context: Context, extras: Bundle): Intent {
        if (context is Activity) context.finishAffinity()
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun loginIntent(context: Context): Intent {
        val intent = Intent(context, NabuLoginActivity::class.java)
        intent.putExtras(LoginFragment.buildArguments("deeplink", false))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    /** nabu://login: the login screen, to sign in with an account. */
    @JvmStatic
    fun login(context: Context, extras: Bundle): Intent = loginIntent(context)

    /** nabu://logout: ends the session and shows the login screen. */
    @JvmStatic
    fun logout(context: Context, extras: Bundle): Intent {
        UserSession.getInstance().logout()
        return loginIntent(context)
    }

    /** nabu://open (a push's default link): starts the app as its launcher does. */
    @JvmStatic
    fun openApp(context: Context, extras: Bundle): Intent =
        Intent(context, NabuSplashActivity::class.java).setAction(Intent.ACTION_MAIN)

    /**
     * nabu://receive_call?callerId&callerChannel&calleeToken (ReceiveCallReceiver): the host's call
     * to answer (live type 2, LiveManager holds the invitation), over the home screen, once the
     * host's profile is in.
     */
    @JvmStatic
    fun receiveCall(context: Context, extras: Bundle): Intent {
        val app = context.applicationContext
        withAnchor(extras.getString("callerId")) { NabuLiveActivity.startWithAnchor(app, it) }
        return home(context, null)
    }

    /**
     * nabu://receive_mock?callerId&url&speechId (FakeVideoCallManager): the robot call screen
     * (live type 4), over the home screen, once the caller's profile is in (NabuLiveActivity.startMock).
     */
    @JvmStatic
    fun receiveMock(context: Context, extras: Bundle): Intent {
        val callerId = extras.getString("callerId")
        NabuLiveActivity.startMock(context.applicationContext, callerId, extras.getString("url"),
            UnitPriceCache.getInstance().getPrice(callerId).videoChatPrice)
        return home(context, null)
    }

    /** The host's profile, handed to [then] on the main thread; nothing when it can't be had. */
    private fun withAnchor(uid: String?, then: (AnchorInfo) -> Unit) {
        if (uid.isNullOrEmpty()) return
        ApiClient.retrofit.create(AnchorApi::class.java).getAnchorInfo(uid).enqueue(object : Callback<ApiResponse<AnchorInfo>?> {
            override fun onResponse(call: Call<ApiResponse<AnchorInfo>?>, response: Response<ApiResponse<AnchorInfo>?>) {
                response.body()?.takeIf { it.isSuccess }?.data?.let(then)
            }

            override fun onFailure(call: Call<ApiResponse<AnchorInfo>?>, t: Throwable) {}
        })
    }

    /** nabu://reward?position=…: the reward count-down page. */
    @JvmStatic
    fun openReward(context: Context, extras: Bundle): Intent {
        val intent = Intent(context, CountDownActivity::class.java)
        // The page reports its result to a receiver; a link has no opener waiting for it.
        intent.putExtra("resultReceiver", ResultReceiver(Handler(Looper.getMainLooper())))
        intent.putExtra("auto", false)
        intent.putExtra("root", extras.getString("position") ?: "deeplink")
        return intent
    }

    /** nabu://search: the user search page (host type 12). */
    @JvmStatic
    fun search(context: Context, extras: Bundle): Intent = Intent(context, NabuHostActivity::class.java).putExtra("host_type", 12)

    /** nabu://view_anchor_detail?uid=…: the anchor's detail page (host type 6); without a uid, the discover tab. */
    @JvmStatic
    fun viewAnchorInfo(context: Context, extras: Bundle): Intent {
        val uid = extras.getString("uid")
        if (uid.isNullOrEmpty()) return home(context, DiscoverHomeFragment::class.java)
        return Intent(context, NabuHostActivity::class.java).putExtra("host_type", 6).putExtras(AnchorDetailFragment.createArguments(uid))
    }

    /** nabu://view_discover: the discover tab. */
    @JvmStatic
    fun viewDiscover(context: Context, extras: Bundle): Intent = home(context, DiscoverHomeFragment::class.java)
}
