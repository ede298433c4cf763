/*
 * Keeps the signed-in user, main info, user account and push token in one shared instance, and
 * restores the user and main info from the disk cache when that instance is first built. The
 * setters write through to CacheUtils under "user_info_cache" and "main_info_cache" and post
 * event-bus objects so listeners see each change. setLoginUser(user) also starts the TimSdk login
 * and then calls fetchMainInfo, whose response is stored only when its status is 1, through
 * setMainInfo and setUserAccount. logout clears the user, the account and the main info before it
 * stops the SDK services and posts LogoutEvent.
 */
package com.selnevex.chat.app.account

import android.text.TextUtils
import app.common.callback.TypedCallback
import app.pricing.UnitPriceCache
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.app.sdks.TimSdk
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.BadgeCounter
import com.selnevex.chat.app.session.LogoutEvent
import com.selnevex.chat.app.session.LoginSession
import com.selnevex.chat.app.session.LoginUserHolder
import com.selnevex.chat.app.session.MainInfoHolder
import com.selnevex.chat.app.session.getEventBus
import com.selnevex.chat.app.session.postEvent
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.local.ConfigPreferences.PreferenceEvent
import com.selnevex.chat.data.local.ConfigPreferences.PreferenceListener
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.account.UserAccount
import com.selnevex.chat.data.model.chat.UnitPrice
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.data.model.user.MainInfoResponse
import com.selnevex.chat.module.discover.tab.TabManager
import com.selnevex.chat.util.cache.CacheUtils
import java.util.concurrent.atomic.AtomicBoolean

class UserSession private constructor() : PreferenceListener {

    private var loginUser: LoginUser? = null
    private var pushToken: String? = null
    private var mainInfo: MainInfoResponse? = null
    private var userAccount: UserAccount? = null
    private val pushTokenSynced = AtomicBoolean(false)

    /**
     * Each cache load has its own try, so a failure to restore main info still lets the user
     * restore. The preference listener is registered only after both loads.
     */
    init {
        try {
            val cachedMainInfo =
                CacheUtils.load("main_info_cache", MainInfoResponse::class.java)
            if (cachedMainInfo != null) {
                mainInfo = cachedMainInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cachedUser = CacheUtils.load("user_info_cache", LoginUser::class.java)
            if (cachedUser != null) {
                loginUser = cachedUser
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ConfigPreferences.getInstance().addListener(this)
    }

    fun getLoginUser(): LoginUser? = loginUser

    fun getMainInfo(): MainInfoResponse {
        // With nothing cached or fetched, each call builds a new placeholder that is never stored,
        // so callers must not expect changes to it to persist.
        return mainInfo ?: MainInfoResponse(0)
    }

    fun getPushToken(): String? = pushToken

    fun getUserAccount(): UserAccount = userAccount ?: UserAccount()

    /**
     * Does nothing when no user is set; otherwise the whole user object is saved to the cache
     * again, not just the token.
     */
    fun updateRtmToken(rtmToken: String?) {
        if (loginUser != null) {
            loginUser!!.rtmToken = rtmToken
            CacheUtils.save("user_info_cache", loginUser)
        }
    }

    fun updateTimSig(timSig: String?) {
        if (loginUser != null) {
            loginUser!!.timSig = timSig
            CacheUtils.save("user_info_cache", loginUser)
        }
    }

    fun setPushToken(token: String?) {
        pushToken = token
    }

    override fun onPreferenceChanged(event: PreferenceEvent<Any>) {
        if (event.key == "fcm_push_token") {
            pushTokenSynced.get()
        }
    }

    /**
     * Goes through the merging overload with a null tag, so the tokens and channel of the current
     * user are kept.
     */
    fun updateLoginUser(user: LoginUser?) {
        setLoginUser(null, user)
    }

    fun fetchMainInfo(callback: TypedCallback<MainInfoResponse>?) {
        ApiRequests.getMainInfo(object : TypedCallback<MainInfoResponse?> {
            override fun onItem(data: MainInfoResponse?) {
                // A null response falls back to the cached main info or the placeholder. The
                // callback still gets that value even when its status is not 1 and nothing was
                // stored.
                var info = data
                if (info == null) {
                    info = getMainInfo()
                }
                if (info.status == 1) {
                    setMainInfo(info)
                    setUserAccount(info.userAccount)
                }
                if (callback != null) {
                    callback.onItem(info)
                }
            }
        })
    }

    /**
     * A cached value is returned at once with no network call. Otherwise the callback arrives
     * later from fetchMainInfo.
     */
    fun requestMainInfo(callback: TypedCallback<MainInfoResponse>) {
        val cached = mainInfo
        if (cached == null) {
            fetchMainInfo(callback)
        } else {
            callback.onItem(cached)
        }
    }

    /**
     * Unlike the two-argument overload, this replaces the user without merging in the current
     * tokens. The steps run in order: memory, cache, TimSdk login, LoginUserHolder event, then a
     * main-info refresh.
     */
    fun setLoginUser(user: LoginUser?) {
        this.loginUser = user
        CacheUtils.save("user_info_cache", user)
        TimSdk.loginIfNeeded(TimSdk.connectionListener)
        getEventBus().post(LoginUserHolder(user!!))
        fetchMainInfo(null)
    }

    fun setMainInfo(mainInfo: MainInfoResponse?) {
        // Clearing returns early, so it writes no preference and posts no MainInfoHolder event.
        if (mainInfo == null) {
            this.mainInfo = null
            CacheUtils.remove("main_info_cache")
            return
        }
        // The VIP-display flag is saved to preferences before the field is set, and isShowVip
        // reads it from there.
        ConfigPreferences.getInstance()
            .putBoolean2("is_show_vip", mainInfo.isShowVip)
        this.mainInfo = mainInfo
        CacheUtils.save("main_info_cache", mainInfo)
        TabManager.saveTabConfig(mainInfo.languageInfo)
        getEventBus().post(MainInfoHolder(mainInfo))
    }

    fun setUserAccount(account: UserAccount?) {
        setUserAccount(null, account)
    }

    /**
     * A null account clears only the in-memory field. No cache entry or preference is touched and
     * no event is posted.
     */
    fun setUserAccount(sourceTag: String?, account: UserAccount?) {
        if (account == null) {
            userAccount = null
            return
        }
        ConfigPreferences.getInstance()
            .putBoolean2("is_vip_user", account.isVip)
        userAccount = account
        getEventBus().post(AccountBundle(sourceTag, account))
    }

    fun setLoginUser(sourceTag: String?, user: LoginUser?) {
        // A null user is ignored, so this overload can never clear the session; clearLoginUser
        // does that.
        if (user == null) {
            return
        }
        // Example: an incoming user with an empty token, while the current token is "abc", keeps
        // "abc". The timSig, rtmToken and loginChanel values are always copied from the current
        // user, so they become null when no user is set.
        val currentUser = loginUser
        user.timSig = currentUser?.timSig
        user.rtmToken = currentUser?.rtmToken
        if (TextUtils.isEmpty(user.token)) {
            user.token = currentUser?.token
        }
        user.loginChanel = currentUser?.loginChanel
        CacheUtils.save("user_info_cache", user)
        loginUser = user
        getEventBus().post(LoginSession(sourceTag, user))
    }

    /**
     * Session data is cleared before the SDKs stop and before LogoutEvent is posted, so handlers
     * of that event already see a logged-out state.
     */
    fun logout() {
        clearLoginUser()
        setUserAccount(null)
        setMainInfo(null)
        TimSdk.logout()
        LiveManager.getInstance().stop()
        postEvent(LogoutEvent())
        BadgeCounter.getInstance().reset()
    }

    /**
     * Posts no event; logout takes care of notifying listeners.
     */
    fun clearLoginUser() {
        this.loginUser = null
        CacheUtils.remove("user_info_cache")
    }

    fun loadUnitPrices() {
        val cache = UnitPriceCache.getInstance()
        // getAndSet lets only a caller that finds the flag false start a request. This method
        // clears the flag only when a request yields no data.
        if (!cache.loading.getAndSet(true)) {
            ApiRequests.getUnitPrices(object : TypedCallback<ListItemData<UnitPrice?>?> {
                override fun onItem(data: ListItemData<UnitPrice?>?) {
                    // On success the loading flag is left set, so later calls send no new request.
                    if (data != null) {
                        UnitPriceCache.getInstance().updatePrices(data.items)
                    } else {
                        cache.loading.set(false)
                    }
                }
            })
        }
    }

    companion object {
        @Volatile
        private var instance: UserSession? = null

        /** Whether the device has a connected network (callers check it before starting a call). */
        @JvmStatic
        fun isNetworkAvailable(): Boolean =
            com.selnevex.chat.util.network.NetworkUtils.isConnected(com.selnevex.chat.app.App.getContext())

        @JvmStatic
        fun getInstance(): UserSession {
            // Double-checked locking: the @Volatile field lets threads skip the lock once the
            // instance exists, and the second check inside the lock stops a second instance from
            // being built.
            if (instance == null) {
                synchronized(UserSession::class.java) {
                    if (instance == null) {
                        instance = UserSession()
                    }
                }
            }
            return instance as UserSession
        }

        @JvmStatic
        val isLoggedIn: Boolean
            get() {
                val user = getInstance().getLoginUser()
                // A cached user with an empty token does not count as logged in.
                return user != null && !TextUtils.isEmpty(user.token)
            }

        @JvmStatic
        val userId: String
            get() {
                val user = getInstance().getLoginUser()
                // Returns "0" when there is no user.
                return if (user == null) "0" else user.userId
            }

        val isVipAccount: Boolean
            get() {
                // getUserAccount never returns null, so with no account set the result is the
                // isVip value of a default UserAccount.
                val account = getInstance().getUserAccount()
                return account != null && account.isVip
            }

        @JvmStatic
        fun currentLoginUser(): LoginUser? = getInstance().getLoginUser()

        /**
         * Reads the saved preference, not mainInfo, so the last saved value stays after logout
         * until setMainInfo stores a new one.
         */
        val isShowVip: Boolean
            get() = ConfigPreferences.getInstance().getBoolean("is_show_vip")
    }
}
