/*
 * Hosts a live call screen that is entered through the companion launchers, each of which puts a
 * record and a "live_type" code into the intent. onCreate reads that intent once. A "from_faceu"
 * start places a FaceLiveFragment built from the extras, and any other start asks
 * LiveFragmentFactory for a fragment, finishing the activity when it returns null. The window is
 * made secure, kept on and shown over the lock screen, and the enter and exit animations are set
 * in onCreate and finish. Permission results go through EasyPermissions back to this activity, and
 * the "root" extra is served through RootPageProvider.
 */
package com.selnevex.chat.module.live

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.faceu.UserClickLikeResponse
import com.selnevex.chat.data.model.match.MatchAnchorItem
import com.selnevex.chat.module.live.factory.LiveFragmentFactory
import com.selnevex.chat.module.live.ui.EndCallConfirmFragment
import com.selnevex.chat.module.live.ui.FaceLiveFragment
import com.selnevex.chat.module.permission.PermissionSettingsDialogFragment
import com.selnevex.chat.module.state.RootPageProvider
import com.selnevex.chat.util.LocaleManager
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NabuLiveActivity : NabuBaseActivity(), EasyPermissions.PermissionCallbacks,
    RootPageProvider {
    /**
     * Holds the factory-built fragment placed in fragment_container. It stays null on the
     * "from_faceu" path.
     */
    private var liveFragment: Fragment? = null
    /**
     * Holds the FaceLiveFragment placed in fragment_connect, and is set only on the "from_faceu"
     * path.
     */
    private var faceLiveFragment: Fragment? = null
    private var fragmentFactory: LiveFragmentFactory? = null
    /**
     * Value of the "root" extra, returned by getRootPage. It is null when the extra is absent.
     */
    private var rootPage: String? = null
    /**
     * Gates the settings dialog in onPermissionsDenied. It defaults to true and is overwritten
     * from "extra_check_permission" in onCreate.
     */
    private var checkPermission = true

    companion object Launcher {
        /**
         * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required. No extras
         * are added, so the factory receives an intent without "live_type".
         */
        fun launchLive() {
            val intent = Intent(App.getContext(), NabuLiveActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.getContext().startActivity(intent)
        }

        /**
         * Sends live_type 99 with no user record, and LiveFragmentFactory picks the fragment for
         * it.
         */
        fun startDefaultLive(context: Context) {
            val intent = Intent(context, NabuLiveActivity::class.java)
            intent.putExtra("live_type", 99)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(intent)
        }

        @JvmStatic
        fun startPaidLive(context: Context, roomName: String?, userInfo: AnchorInfo?, token: String?, price: Int) {
            // Shows the bad-connection toast and launches nothing when offline. A null userInfo
            // ends the same way.
            if (!UserSession.isNetworkAvailable()) {
                Toast.makeText(context, context.resources.getString(R.string.bad_internet_connection), Toast.LENGTH_SHORT).show()
                return
            }
            if (userInfo == null) {
                Toast.makeText(context, context.resources.getString(R.string.bad_internet_connection), Toast.LENGTH_SHORT).show()
                return
            }
            // The price is written into the caller's record itself before the record is put into
            // the intent.
            userInfo.videoChatPrice = price
            val intent = Intent(context, NabuLiveActivity::class.java)
            intent.putExtra("other_user_info", userInfo)
            intent.putExtra("live_type", 0)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Uses the same offline check as startPaidLive, but sets no price and passes the record
         * unchanged with live_type 2.
         */
        fun startWithAnchor(context: Context, userInfo: AnchorInfo) {
            if (!UserSession.isNetworkAvailable()) {
                Toast.makeText(context, context.resources.getString(R.string.bad_internet_connection), Toast.LENGTH_SHORT).show()
                return
            }
            val intent = Intent(context, NabuLiveActivity::class.java)
            intent.putExtra("other_user_info", userInfo)
            intent.putExtra("live_type", 2)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(intent)
        }

        fun startMock(context: Context, userId: String?, mockUrl: String?, anchorPrice: Int){
            // A null or empty userId or mockUrl releases the current LiveManager session, logs
            // "UserInfoIsNull" and launches nothing.
            if (userId.isNullOrEmpty() || mockUrl.isNullOrEmpty()) {
                LiveManager.getInstance().getCurrent().release()
                Analytics.trackEvent("UserInfoIsNull")
                return
            }
            // The anchor record is fetched asynchronously, so the activity starts later from the
            // response callback, using the captured context.
            ApiClient.retrofit.create(AnchorApi::class.java).getAnchorInfo(userId).enqueue(object : Callback<ApiResponse<AnchorInfo>?> {
                override fun onFailure(call: Call<ApiResponse<AnchorInfo>?>, t: Throwable) {
                    // A network failure here only logs an event and, unlike in startByUserIds,
                    // does not release the LiveManager session.
                    Analytics.trackEvent("receiveMock@onFailure")
                }

                override fun onResponse(call: Call<ApiResponse<AnchorInfo>?>, response: Response<ApiResponse<AnchorInfo>?>) {
                    // A missing body, or one flagged isError, stops here before the data field is
                    // read.
                    if (response.body() == null || response.body()?.isError == true) {
                        Analytics.trackEvent("receiveMock@onResponseError")
                        return
                    }
                    val userInfo = response.body()?.data
                    if (userInfo == null) {
                        Analytics.trackEvent("receiveMock@anchorNull")
                        return
                    }
                    val intent = Intent(context, NabuLiveActivity::class.java)
                    intent.putExtra("mock_url", mockUrl)
                    intent.putExtra("other_user_info", userInfo)
                    intent.putExtra("live_type", 4)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            })
        }

        fun startByUserIds(context: Context, userId: String?, mockUrl: String?, userIds: String?) {
            // All three strings must be non-empty. Otherwise the current session is released, with
            // no launch and no event.
            if (userId.isNullOrEmpty() || mockUrl.isNullOrEmpty() || userIds.isNullOrEmpty()) {
                LiveManager.getInstance().getCurrent().release()
                return
            }
            ApiClient.retrofit.create(AnchorApi::class.java).getAnchorInfo(userId).enqueue(object : Callback<ApiResponse<AnchorInfo>?>{
                override fun onFailure(call: Call<ApiResponse<AnchorInfo>?>, t: Throwable) {
                    Analytics.trackEvent("UserInfo@onFailure")
                    LiveManager.getInstance().getCurrent().release()
                }

                override fun onResponse(call: Call<ApiResponse<AnchorInfo>?>, response: Response<ApiResponse<AnchorInfo>?>) {
                    // Every failure path here, whether a network error, a null record or an empty
                    // userId, releases the session. Only a record with a userId launches live_type
                    // 11.
                    val userInfo = response.body()?.data
                    if (userInfo == null || userInfo.userId.isNullOrEmpty()) {
                        LiveManager.getInstance().getCurrent().release()
                        Analytics.trackEvent("UserInfoIsNull")
                        return
                    }
                    val intent = Intent(context, NabuLiveActivity::class.java)
                    intent.putExtra("other_user_info", userInfo)
                    intent.putExtra("live_type", 11)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            })
        }

        fun startFromMatch(
            fragment: Fragment,
            matchUser: MatchAnchorItem,
            matchResponse: UserClickLikeResponse?
        ) {
            // Starts for a result through the fragment, so the result for request code 372 is
            // delivered to that fragment. No NEW_TASK flag is set.
            val intent = Intent(fragment.context, NabuLiveActivity::class.java)
            intent.putExtra("from_faceu", true)
            // True only when a response exists and its state equals 1, so a null response gives
            // false.
            intent.putExtra("anchor_online", matchResponse?.state == 1)
            intent.putExtra("match_user_info", matchUser)
            intent.putExtra("live_type", 3)
            fragment.startActivityForResult(intent, 372)
        }


    }

    override fun attachBaseContext(newBase: Context) {
        // From API 24 the base context is wrapped with the override locale when one is set,
        // otherwise with LocaleManager's current locale. Older versions keep the unwrapped
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locale = LocaleManager.getInstance().overrideLocale ?: LocaleManager.getInstance().locale
            super.attachBaseContext(LocaleManager.wrapContextWithLocale(newBase, locale))
        } else {
            super.attachBaseContext(newBase)
        }
    }



    override fun finish() {
        super.finish()
        // Set after super.finish so the fade and shrink apply to this closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.shrink_from_bottom)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        overridePendingTransition(R.anim.grow_from_bottom, R.anim.fade_out)
        val params = window.attributes
        // The flags are OR-ed into the existing attributes so that FLAG_SECURE, set above, is
        // kept. Showing when locked and turning the screen on let the call appear on a locked or
        // sleeping device.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        window.attributes = params
        setContentView(R.layout.activity_live)
        fragmentFactory = LiveFragmentFactory(supportFragmentManager)
        val startIntent = intent
        // A null intent or an absent or false "from_faceu" extra falls into the else branch.
        if (startIntent != null && startIntent.getBooleanExtra("from_faceu", false)) {
            startIntent.extras?.let {
                // This fragment is not added to the back stack, unlike the one in the factory
                // branch.
                faceLiveFragment = FaceLiveFragment.Factory.newInstance(it)
                faceLiveFragment?.let { fr ->
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(R.id.fragment_connect, fr, null)
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    transaction.commit()
                }
            }
        }
        else {
            liveFragment = fragmentFactory?.createFragment(intent)
            // Null means the factory produced no fragment for this intent, so the activity closes.
            // The extras below are still read.
            if(liveFragment == null) {
                finish()
            }
            else {
                liveFragment?.let { fr ->
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(R.id.fragment_container, fr, null)
                    // EndCallConfirmFragment slides from the bottom, and every other factory
                    // fragment fades.
                    if(liveFragment is EndCallConfirmFragment) {
                        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                    } else {
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    }
                    if (!transaction.isAddToBackStackAllowed) {
                        throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
                    }
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        }
        if (intent != null) {
            // Read after the fragment is chosen. Only getRootPage and the permission callbacks use
            // these values.
            rootPage = intent.getStringExtra("root")
            checkPermission =
                intent.getBooleanExtra("extra_check_permission", true)
        }

        if (ViewUtils.isActivityAlive(this) && window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // below, because this activity implements its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A grant needs no action here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // When checkPermission is on and any denied permission is permanently denied, a settings
        // dialog tagged "live" opens. Any exception from showing it is swallowed.
        if (checkPermission) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                try {
                    PermissionSettingsDialogFragment.newInstance("live", ArrayList(perms))
                        .show(supportFragmentManager, "PermissionSettingsDialogFragment")
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun getRootPage(): String? {
        return rootPage
    }

    /**
     * super is not called, so a back press neither pops the back stack nor finishes the activity.
     */
    override fun onBackPressed() {

    }
}
