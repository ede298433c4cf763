package com.selnevex.chat.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.databinding2.ActivityHomeBinding
import app.pricing.CountDownManager
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.sdks.AppCenterInitializer
import com.selnevex.chat.app.sdks.FcmManager
import com.selnevex.chat.app.sdks.InstallReferrerSdk
import com.selnevex.chat.app.service.AIBService
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.app.sdks.TimSdk
import com.selnevex.chat.app.session.BadgeCounter
import com.selnevex.chat.app.session.EventBusHelper
import com.selnevex.chat.app.session.NoticeEvent
import com.selnevex.chat.util.ActionHelper
import com.tencent.qcloud.tim.uikit.TUIKit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.selnevex.chat.module.discover.DiscoverHomeFragment
import com.selnevex.chat.module.home.HomeFragmentAdapter
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.module.message.MessagesFragment
import com.selnevex.chat.module.user.MineFragment

/** The home screen: one page per tab, switched by the bottom bar. */
class NabuHomeActivity : NabuBaseActivity() {
    private lateinit var binding: ActivityHomeBinding

    /** The home tabs (title and page); each tab joins this list when its screen is in the build. */
    private val tabs: List<Pair<String, Fragment>> by lazy {
        listOf(
            getString(R.string.home_tab_discover) to DiscoverHomeFragment.newInstance(),
            getString(R.string.home_tab_face) to app.ui.facevip.FaceFragment.newInstance(),
            getString(R.string.messages) to MessagesFragment.newInstance(),
            getString(R.string.home_tab_mine) to MineFragment.newInstance(MineFragment.createArguments())
        )
    }

    /** The auto-call service while it is bound: it offers a host's call now and then (AIBService). */
    private var autoCall: AIBService? = null
    private val autoCallConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as AIBService.LocalBinder).getService()
            // No offer over a call (LiveManager idle at state 0): home's next resume asks again.
            service.setAnchorCallback { anchor ->
                if (LiveManager.getInstance().callState.value == 0) NabuLiveActivity.startWithAnchor(this@NabuHomeActivity, anchor)
            }
            service.scheduleNext()
            autoCall = service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            autoCall = null
        }
    }

    private var unreadBadge: TextView? = null

    /** The title of the tab on screen. */
    var currentPageName: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UserSession.getInstance().loadUnitPrices()
        // Home opens once the user and main info are there, which these read (a link may open it
        // without a user: the push topics name the user's country).
        AppCenterInitializer.initAppCenter(application)
        InstallReferrerSdk.fetchInstallReferrer(this)
        if (UserSession.isLoggedIn) FcmManager.registerPushToken()
        bindService(Intent(this, AIBService::class.java), autoCallConnection, Context.BIND_AUTO_CREATE)
        // IM starts here once per process (home may open again), once the splash or login has the
        // main info with its IM app id.
        if (TUIKit.getContext() !== application) TimSdk.init(application)
        // The first-recharge offer: its countdown shows on the floating view (cdv) when the server
        // grants one.
        CountDownManager.getInstance().requestReward(1)
        binding.homeVp.adapter = HomeFragmentAdapter(this, tabs.map { it.second })
        tabs.forEachIndexed { index, tab ->
            val cell = FrameLayout(this)
            val button = TextView(this)
            button.text = tab.first
            button.gravity = Gravity.CENTER
            button.setTextColor(ContextCompat.getColorStateList(this, R.color.login_tab_text))
            button.setOnClickListener { binding.homeVp.setCurrentItem(index, false) }
            cell.addView(button, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (tab.second is MessagesFragment) {
                unreadBadge = layoutInflater.inflate(R.layout.home_unread_badge, cell, false) as TextView
                cell.addView(unreadBadge)
            }
            binding.homeBottomBar.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        EventBusHelper.register(this)
        onNotice(null)
        binding.homeVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPageName = tabs[position].first
                for (i in 0 until binding.homeBottomBar.childCount) {
                    binding.homeBottomBar.getChildAt(i).isSelected = i == position
                }
            }
        })
        // A link names the page of the tab to show (DeepLinkManager: view_discover, conversationlist).
        val tab = tabs.indexOfFirst { it.second.javaClass.name == intent.getStringExtra(EXTRA_TAB) }
        if (tab >= 0) binding.homeVp.setCurrentItem(tab, false)
    }

    /** Back from a call (or elsewhere), the next auto call is scheduled; one that comes during a call is skipped. */
    override fun onResume() {
        super.onResume()
        autoCall?.scheduleNext()
    }

    /** The messages tab's badge: the unread messages of all conversations (BadgeCounter), hidden at 0. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotice(event: NoticeEvent?) {
        val total = BadgeCounter.getInstance().total
        unreadBadge?.text = ActionHelper.formatCount(total, 2)
        unreadBadge?.visibility = if (total > 0) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        autoCall?.setAnchorCallback(null)
        unbindService(autoCallConnection)
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    companion object {
        /** The class name of the page whose tab home shows first. */
        const val EXTRA_TAB = "tab"

        /** The home screen starts a new task, so back leaves the app rather than the login or splash. */
        @JvmStatic
        fun start(context: Context, extras: Bundle?) {
            val intent = Intent(context, NabuHomeActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /** Hands a result (e.g. "vip_subscribed") to the home screen below, without starting it anew. */
        @JvmStatic
        fun sendVipResult(context: Context, result: Bundle) {
            val intent = Intent(context, NabuHomeActivity::class.java)
            intent.putExtras(result)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        val launcher: Companion
            get() = this
    }
}
