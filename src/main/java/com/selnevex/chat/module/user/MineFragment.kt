/*
 * Shows the signed-in user's profile screen. loadFromNetwork starts from the cached user, then
 * fetches the profile and balance and saves them in UserSession under the tag "mine". onDataLoaded
 * then passes the profile to updateUserInfo, which switches the layout between a VIP state and a
 * non-VIP state. A ViewPager of VIP promo pages moves itself forward through a delayed message
 * with what 1001: startAutoScroll queues it, onMessage advances one page and wraps, and dragging
 * cancels it. The @Subscribe handlers run on the main thread and refresh the screen after login,
 * session or account events.
 */
package com.selnevex.chat.module.user

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.core.databinding.FragmentMineBinding
import app.common.list.Presenter
import app.common.list.RefreshableFragment
import app.settings.fragment.SettingFragment
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.registerFragment
import com.selnevex.chat.app.session.unregisterFragment
import com.selnevex.chat.app.session.LoginSession
import com.selnevex.chat.app.session.LoginUserHolder
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.module.billing.coin.CoinStoreFragment
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity
import com.selnevex.chat.module.billing.vip.model.VipColorStyle
import com.selnevex.chat.module.user.billing.PaymentHistoryFragment
import com.selnevex.chat.module.user.edit.UserInfoEditFragment
import com.selnevex.chat.module.user.login.AccountInfoDialog
import com.selnevex.chat.util.DateUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : RefreshableFragment<Presenter>() {

    /**
     * Assigned in createView. Every other member reads it, so touching it before the view exists
     * throws because it is lateinit.
     */
    private lateinit var fragmentMineBinding: FragmentMineBinding

    private fun initVipList() {
        // The order of this list is the page order, and its size (five) is the pager count used
        // for wrapping.
        val vip_list = listOf(
            VipColorStyle(
                R.string.mine_fachat_vip_title1,
                R.string.mine_fachat_vip_des1,
                R.drawable.ic_mine_vip_badge,
                R.color.mine_vip_title1
            ),
            VipColorStyle(
                R.string.mine_fachat_vip_title2,
                R.string.mine_fachat_vip_des2,
                R.drawable.ic_mine_vip_priority,
                R.color.mine_vip_title2
            ),
            VipColorStyle(
                R.string.mine_fachat_vip_title3,
                R.string.mine_fachat_vip_des3,
                R.drawable.ic_mine_vip_spotlight,
                R.color.mine_vip_title3
            ),
            VipColorStyle(
                R.string.mine_fachat_vip_title4,
                R.string.mine_fachat_vip_des4,
                R.drawable.ic_mine_vip_unlimited,
                R.color.mine_vip_title4
            ),
            VipColorStyle(
                R.string.mine_fachat_vip_title5,
                R.string.mine_fachat_vip_des5,
                R.drawable.ic_mine_vip_chat,
                R.color.mine_vip_title5
            )
        )

        fragmentMineBinding.vipDesPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Selected positions are taken modulo the page count, so every page stays reachable.
                fragmentMineBinding.vipDesPager.currentItem = position % vip_list.size
            }

            // Pause auto-scroll while dragging, resume once the pager settles
            override fun onPageScrollStateChanged(state: Int) {
                // This is the same guard as startAutoScroll: without a presenter no message can be
                // queued or removed.
                if (presenter == null) {
                    return
                }
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Cancelling the pending step keeps the pager from jumping to another page
                    // under the user's finger.
                    removeMessages(1001)
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // When the pager settles, whether after a drag or after an animated page
                    // change from onMessage, the next step is queued again, which keeps the loop
                    // running. IDLE does nothing.
                    startAutoScroll()
                }
            }
        })

        // The adapter must be set before the indicator is bound, so the indicator sees the five
        // pages.
        fragmentMineBinding.vipDesPager.adapter = VipPagerAdapter(vip_list)
        fragmentMineBinding.vipIndicator.setViewPager(fragmentMineBinding.vipDesPager)
        fragmentMineBinding.vipDesPager.currentItem = 0
        // Tells the indicator that the data changed, so it picks up the adapter's page count right
        // away.
        fragmentMineBinding.vipIndicator.dataSetObserver.onChanged()

        // Queues the first step, since no settle event has happened yet to start the loop.
        startAutoScroll()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregisterFragment in onDetach, so events reach only an attached fragment.
        registerFragment(this)
    }

    override fun onDetach() {
        super.onDetach()
        unregisterFragment(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginUserHolder) {
        // Any login event reloads both the profile and the balance.
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfo(event: LoginSession) {
        // Events whose token contains "mine" are skipped, matching the tag loadFromNetwork uses
        // when it saves. A null token gives null != true, so it still refreshes.
        if (event.token?.contains("mine") != true) {
            startRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(event: AccountBundle) {
        // Uses the same filter as onUpdateUserInfo, applied to balance changes.
        if (event.token?.contains("mine") != true) {
            startRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both clVip and clVipExpired open the same VIP purchase flow, so either panel works
        // whichever one updateUserInfo leaves visible.
        fragmentMineBinding.clVip.setOnClickListener(ClickListenerAdapter { onClickVip(it) })
        fragmentMineBinding.walletLayout.setOnClickListener(ClickListenerAdapter { onClickCoinStore(it) })
        fragmentMineBinding.headerLayout.setOnClickListener(ClickListenerAdapter {
            onClickUserAccount(
                it
            )
        })
        fragmentMineBinding.vipLayout.setOnClickListener(ClickListenerAdapter { onClickSetting(it) })
        fragmentMineBinding.statsLayout.setOnClickListener(ClickListenerAdapter { onClickPaymentHistory(it) })
        fragmentMineBinding.clVipExpired.setOnClickListener(ClickListenerAdapter { onClickVip(it) })
        // Runs after the binding exists, because the pager and indicator live in it.
        initVipList()
        ViewUtils.addStatusBarPadding(fragmentMineBinding.spacerBottom)
    }

    override fun onDataLoaded(response: ApiResponse<*>) {
        // Takes the data produced by loadFromNetwork, which is either the server profile or the
        // cached UserSession user.
        updateUserInfo(response.data as LoginUser)
    }

    /**
     * Always returns isError false, seeded with the cached user. The server profile replaces it
     * only when AccountUtils reports no error, and any exception is printed while the cached user
     * is kept. execute() blocks, so this must be called off the main thread.
     */
    override fun loadFromNetwork(): ApiResponse<LoginUser> {
        val response = ApiResponse<LoginUser>()
        response.data = UserSession.currentLoginUser()
        response.isError = false
        try {
            var api = ApiClient.retrofit.create(
                AccountApi::class.java
            )
            val accountResponse = api.getProfile(UserSession.userId).execute().body()
            if (!AccountUtils.isError(accountResponse)) {
                // Saving under the "mine" tag lets the event handlers above tell this write apart
                // from changes made elsewhere.
                UserSession.getInstance().setLoginUser("mine", accountResponse?.data)
                response.data = accountResponse?.data
            }
            api = ApiClient.retrofit.create(
                AccountApi::class.java
            )
            // The balance is not put into the returned response. It only reaches the screen
            // through UserSession, which updateUserInfo reads.
            val response2 = api.getBalance().execute().body()
            if (!AccountUtils.isError(response2)) {
                UserSession.getInstance().setUserAccount("mine", response2?.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }


    fun startAutoScroll() {
        // A detached fragment or a missing presenter stops the loop quietly.
        if (presenter == null || isDetached) {
            return
        }
        // Removing before sending leaves at most one pending step, so repeated calls restart the
        // delay of 5000 instead of speeding up the rotation.
        removeMessages(1001)
        sendDelayedMessage(1001, 5000L)
    }

    private fun onClickSetting(view: View) {
        NabuHostActivity.start(
            requireContext(),
            7,
            SettingFragment.createArguments()
        )
    }

    private fun onClickPaymentHistory(view: View) {
        NabuHostActivity.start(
            requireContext(),
            4,
            PaymentHistoryFragment.createArguments()
        )
    }

    private fun onClickUserAccount(view: View) {
        val dialog = AccountInfoDialog()
        // The dialog gets an empty bundle rather than null arguments.
        dialog.arguments = Bundle()
        dialog.show(childFragmentManager, "AccountInfoDialog")
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        fragmentMineBinding = FragmentMineBinding.inflate(inflater, container, false)
        return fragmentMineBinding.root
    }

    /**
     * Handles the delayed messages queued through sendDelayedMessage. The base class handles its
     * own messages first.
     */
    override fun onMessage(message: Message) {
        super.onMessage(message)
        when (message.what) {
            // Auto-scroll step of the VIP pager
            1001 -> {
                // For example, with five pages and the current item 4, next is 5, which is at
                // least 5, so it becomes 0. With no adapter the count is 0 and next is always 0.
                var next = fragmentMineBinding.vipDesPager.currentItem + 1
                // Wraps after the last page back to 0.
                if (next >= (fragmentMineBinding.vipDesPager.adapter?.count ?: 0)) {
                    next = 0
                }
                fragmentMineBinding.vipDesPager.currentItem = next
            }
        }
    }

    private fun onClickVip(view: View) {
        // The source and story values are fixed strings for this entry point.
        NabuVipSubActivity.Launcher.launchWithStory(
            requireContext(),
            "unique_logo",
            "mine",
            "step",
            "story_id"
        )
    }

    private fun updateUserInfo(user: LoginUser) {
        // The coin count comes from the session account, not from the user passed in, so it
        // reflects the last saved balance.
        fragmentMineBinding.tvCoins.text = resources.getString(R.string.my_coins, UserSession.getInstance().getUserAccount().gemsBalance)
        // VIP UI Logic
        if (UserSession.getInstance().getUserAccount().isVip) {
            fragmentMineBinding.clVipExpired.visibility = View.VISIBLE
            fragmentMineBinding.vipDesPager.visibility = View.INVISIBLE
            fragmentMineBinding.clVip.visibility = View.INVISIBLE
            fragmentMineBinding.vipIndicator.visibility = View.INVISIBLE
            val avatarParams = RoundingParams.asCircle().apply {
                setBorderWidth(ResourceUtils.dpToPx(1.0f).toFloat())
                setBorderColor(Color.parseColor("#FFBE29"))
            }
            (fragmentMineBinding.userHead.hierarchy as GenericDraweeHierarchy).roundingParams = avatarParams
            // vipExpired is multiplied by 1000 before formatting, so a stored value of 90 is
            // formatted as 90000.
            val endTimestamp = UserSession.getInstance().getUserAccount().vipExpired
            fragmentMineBinding.tvVipExpired.text = String.format(
                    getString(R.string.vip_expire_on),
                    DateUtils.formatTimestamp(endTimestamp * 1000L, null)
            )
            // The two animations are swapped between the states, so exactly one of them runs.
            fragmentMineBinding.emptyAnimation.stopAnimation()
            fragmentMineBinding.loadingAnimation.startAnimation()
        } else {
            fragmentMineBinding.clVipExpired.visibility = View.GONE
            fragmentMineBinding.vipDesPager.visibility = View.VISIBLE
            fragmentMineBinding.clVip.visibility = View.VISIBLE
            fragmentMineBinding.vipIndicator.visibility = View.VISIBLE
            // Same circle and border width as the VIP branch, with a different border color.
            val avatarParams = RoundingParams.asCircle().apply {
                setBorderWidth(ResourceUtils.dpToPx(1.0f).toFloat())
                setBorderColor(Color.parseColor("#FFFFFF"))
            }
            (fragmentMineBinding.userHead.hierarchy as GenericDraweeHierarchy).roundingParams =
                avatarParams;
            fragmentMineBinding.emptyAnimation.startAnimation()
            fragmentMineBinding.loadingAnimation.stopAnimation()
        }
        // Uses the same isVip flag as the branch above.
        fragmentMineBinding.ivVip.visibility =
            if (UserSession.getInstance().getUserAccount().isVip) View.VISIBLE else View.GONE


        // Listeners are set again on every refresh, replacing the ones from the previous call.
        fragmentMineBinding.userSign.setOnClickListener {
            onClickUserAccount(fragmentMineBinding.userSign)
        }
        fragmentMineBinding.userHead.setOnClickListener {
            NabuHostActivity.start(
                this@MineFragment.requireContext(),
                1,
                UserInfoEditFragment.createArguments()
            )
        }
        fragmentMineBinding.userHead.setOnClickListener {
            NabuHostActivity.start(
                this@MineFragment.requireContext(),
                1,
                UserInfoEditFragment.createArguments()
            )
        }
        // The cover image opens the same profile editor as the avatar.
        fragmentMineBinding.coverImage.setOnClickListener {
            NabuHostActivity.start(
                this@MineFragment.requireContext(),
                1,
                UserInfoEditFragment.createArguments()
            )
        }
        // The country check further down overrides the visibility set here. For example, a user
        // with isBinded false and a non-empty country still sees the country.
        fragmentMineBinding.userSign.visibility = if (user.isBinded) View.GONE else View.VISIBLE
        fragmentMineBinding.userCountry.visibility= if (user.isBinded) View.VISIBLE else View.GONE
        // An empty avatar leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(user.avatar)) {
            fragmentMineBinding.userHead.setImageURI(user.avatar)
        }
        fragmentMineBinding.userName.text = user.userName
        if (TextUtils.isEmpty(user.country)) {
            fragmentMineBinding.userCountry.visibility = View.GONE
        }else{
            fragmentMineBinding.userCountry.visibility = View.VISIBLE
            fragmentMineBinding.userCountry.text = user.country
        }
        // Only the values 2 and 1 change the icon and background. Any other gender keeps what the
        // view had before.
        if (user.gender == 2) {
            ViewUtils.setLeftDrawable(fragmentMineBinding.userAge, R.drawable.ic_female_white)
            fragmentMineBinding.userAge.setBackgroundResource(R.drawable.anchor_age_female_bg)
        } else if (user.gender == 1) {
            ViewUtils.setLeftDrawable(fragmentMineBinding.userAge, R.drawable.ic_male_white)
            fragmentMineBinding.userAge.setBackgroundResource(R.drawable.anchor_age_male_bg)
        }
        // A null birthday leaves the previous age text in place.
        user.birthday?.let { fragmentMineBinding.userAge.text = DateUtils.getAgeInYears(it).toString() }
    }

    /**
     * An inner class, so the inflation below uses the fragment's context.
     */
    inner class VipPagerAdapter(private val vipList: List<VipColorStyle>?) : PagerAdapter() {

        override fun getCount(): Int {
            // A null list counts as zero pages.
            return vipList?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Items are picked by position % count, so each position shows its own style; the !!
            // assumes a non-null list whenever count is above zero.
            val vip = vipList!![position % count]
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_vip, container, false)
            val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)!!
            val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)!!
            // The title color comes from getBackgroundColor, the title text from getNormalColor,
            // the description from getSelectedColor and the icon from getTextColor.
            tvTitle.setTextColor(ResourceUtils.getColor(vip.getBackgroundColor()))
            tvTitle.text = ResourceUtils.getString(vip.getNormalColor())
            tvDesc.text = ResourceUtils.getString(vip.getSelectedColor())
            ivIcon.setImageResource(vip.getTextColor())
            // The returned key is the view itself. This makes the identity check in
            // isViewFromObject work and lets destroyItem cast it back to a View.
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    companion object {
        /**
         * All three flags are set to true. The bundle is meant to be passed to newInstance.
         */
        fun createArguments(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", true)
            bundle.putBoolean("transparent", true)
            return bundle
        }

        /**
         * A null bundle is accepted and simply leaves arguments null.
         */
        fun newInstance(bundle: Bundle?): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun onClickCoinStore(view: View) {
        var coinStoreFragment: CoinStoreFragment?
        coinStoreFragment = CoinStoreFragment.newInstance("mine_fragment", "")
        coinStoreFragment.show(childFragmentManager, "CoinStoreFragment")

    }
}
