/*
 * Runs a simulated one-to-one video call with a host: a ringing screen first, then a conversation
 * screen that plays a prerecorded video from the "mock_url" argument over the user's own camera
 * preview. onViewCreated starts the ring and a 30-second no-answer timeout, and the connecting
 * view model's onPlayStart leads to answer(), which after two seconds swaps in the conversation
 * layout with its seconds counter, chat input and gift panel. The call ends through the close
 * dialog, an unanswered ring, the timeout, or a recharge dialog once the video has finished. The
 * timers, the ring player, the video player and the engine are shared fields, and releaseResources
 * stops them.
 */
package com.selnevex.chat.module.live.ui

import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding2.VideoPlayerBinding2 as FragmentMockLiveBinding
import app.pricing.RootNotifier as BillingHelper
import app.pricing.BalanceChecker as GemsChecker
import app.pricing.CountDownManager as PurchaseManager
import countdown.listener.ReadyCallback as RechargeListener
import app.common.callback.TypedCallback as ItemCallback
import app.common.callback.ParamCallback as OnItemClickListener
import app.ui.dialog.ReportDialog
import app.analytics.AnalyticsTracker as CallStats
import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.R
import com.selnevex.chat.app.App as ChatApplication
import com.selnevex.chat.app.account.AccountStatus as AccountManager
import com.selnevex.chat.app.account.UserSession as UserManager
import com.selnevex.chat.app.session.AccountBundle as AccountInfoEvent
import com.selnevex.chat.app.session.EventBusHelper
import com.selnevex.chat.app.session.GiftDownloadedEvent
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.ApiRequests as ApiHelper
import com.selnevex.chat.data.api.CallApi as RobotCallService
import com.selnevex.chat.data.local.ConfigPreferences as SharedPrefs
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.chat.ChatMsg as ChatMessage
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.billing.coin.CoinStoreFragment
import com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity
import com.selnevex.chat.module.chat.helper.ChatHelper as GiftMessageQueue
import com.selnevex.chat.module.chat.helper.GiftImageHelper as GiftTypeHelper
import com.selnevex.chat.module.live.adapter.ChatMsgAdapter as LiveChatAdapter
import com.selnevex.chat.module.live.callback.LivePlayCallback as ConnectingListener
import com.selnevex.chat.module.live.callback.LiveViewCallback as ConversationListener
import com.selnevex.chat.module.live.view.VisibilityListener as OnVisionChangeListener
import com.selnevex.chat.module.live.view.VideoChatInputView
import com.selnevex.chat.module.message.conversation.MessageHelper
import com.selnevex.chat.util.ViewUtils as ActivityUtils
import com.selnevex.chat.util.ActionHelper as GiftAnimHelper
import com.selnevex.chat.util.LayoutUtils
import com.selnevex.chat.util.ToastUtils as ToastUtil
import com.selnevex.chat.util.ResourceUtils as UiUtils
import com.selnevex.chat.util.ViewAnimators as VideoWidgetsUtils
import com.selnevex.chat.util.Logger as LogUtils
import com.selnevex.chat.util.network.ApiClient as RetrofitClient
import com.selnevex.chat.widget.CountDownRing
import com.selnevex.chat.widget.player.VideoPlayer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlin.concurrent.schedule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds both the ringing layout (playerControls) and the conversation layout (playerTop) in one
 * binding, and moves between them by toggling the visibility of their roots.
 */
class MockLiveFragment : Fragment() {
    companion object Factory {
        /**
         * The bundle should carry "mock_url" and a serializable AnchorInfo under
         * "other_user_info"; without the AnchorInfo, onViewCreated finishes the host activity
         * before any call UI starts.
         */
        fun newInstance(bundle: Bundle): MockLiveFragment {
            val mockLiveFragment = MockLiveFragment()
            mockLiveFragment.arguments = bundle
            return mockLiveFragment
        }
    }

    /**
     * Created in onCreate, looped while the ringing layout shows, stopped when the conversation
     * appears or resources are released, and released and nulled only in onDestroy.
     */
    private var ringPlayer: MediaPlayer? = null
    /**
     * Stays null until answer() calls createEngine, so the null-safe engine calls in
     * setupVideoCanvases and releaseResources do nothing before the call is answered.
     */
    private var rtcEngine: RtcEngine? = null
    private val tag = MockLiveFragment::class.java.simpleName
    /**
     * Filled lazily by getMockUrl from the arguments and reused afterwards.
     */
    private var mockUrl: String? = null
    /**
     * Filled lazily by getAnchorInfo; acceptRobotCall, hangupRobotCall, the recharge dialogs and
     * the chat input read this field directly, so they only see a value after getAnchorInfo has
     * run, as it does at the start of onViewCreated.
     */
    private var anchorInfo: AnchorInfo? = null

    /**
     * Becomes true only when the background video completes; before that, both recharge dialog
     * callbacks leave the call running.
     */
    private var hasRemoteAccepted = false
    internal lateinit var binding: FragmentMockLiveBinding
    /**
     * The close-confirmation dialog; showCloseDialog shows no second one while this one is
     * showing, and the cancel button clears it.
     */
    private var dialog: AlertDialog? = null
    private var chatAdapter: LiveChatAdapter? = null
    /**
     * Ticks once a second from showConversationView and is cancelled only in releaseResources.
     */
    private var conversationTimer: Timer? = null
    /**
     * The no-answer timeout; answer() and showConversationView cancel it, so it only fires if the
     * ring is never answered.
     */
    private var timeoutTimer: Timer? = null
    /**
     * Counts elapsed call seconds; only the conversation timer changes it, and since that timer's
     * first tick runs with no delay, it reads 1 right after the conversation screen appears.
     */
    internal var callState: Int = 0
    /**
     * The duration text last sent by hangupRobotCall, for example "01:15", or "00:00" when the
     * counter has not shown anything yet.
     */
    private var currentTime:String? = null
    /**
     * Returns the cached URL, reading it from the arguments on first use; when it is still null it
     * logs an analytics event and finishes the activity with a failure toast, yet still returns
     * null to the caller.
     */
    private fun getMockUrl():String? {
        if (mockUrl == null) {
            mockUrl = arguments?.getString("mock_url")
        }
        if (mockUrl == null) {
            Analytics.trackEvent("mock_url_error")
            finishWithMessage(UiUtils.getString(R.string.call_failed), true)
        }
        return mockUrl
    }

    /**
     * Works like getMockUrl but for the serializable host info; a missing or null value logs
     * "other_user_info_error" and finishes the activity.
     */
    private fun getAnchorInfo(): AnchorInfo? {
        if (anchorInfo == null) {
            anchorInfo = arguments?.getSerializable("other_user_info") as AnchorInfo?
        }
        if (anchorInfo == null) {
            Analytics.trackEvent("other_user_info_error")
            finishWithMessage(UiUtils.getString(R.string.call_failed), true)
        }
        return anchorInfo
    }

    /**
     * View model for the conversation layout; its methods are the layout's button and state
     * callbacks.
     */
    inner class ConversationCallback : ConversationListener {
        override fun close() {
            showCloseDialog()
        }

        override fun onRetry() {
            this@MockLiveFragment.onRetry()
        }

        override fun onConnected() {
            binding.playerTop.inputView.show()
        }

        /**
         * Persists the guide flag the first time, so setupConversation hides the gift hint text on
         * later calls, then opens the gift panel.
         */
        override fun onDisconnected() {
            // 显示礼物引导
            if (!giftGuideShown) {
                giftGuideShown = true
                SharedPrefs.getInstance().putBoolean2("video_gift_guide_has_show", true)
            }
            binding.playerTop.gifts.show()
        }

        override fun onFailed() {
            showRechargeDialog()
        }

        /**
         * The loading hooks have no effect during this call.
         */
        override fun showLoading() {

        }

        override fun hideLoading() {

        }
    }

    /**
     * View model for the ringing layout: playback ending means the ring ran out unanswered,
     * playback starting means the user answered.
     */
    inner class ConnectingCallback : ConnectingListener {
        override fun onPlayEnd() {
            // 未接听
            CallStats.trackRingClick("mock_live", false)
            hangupRobotCall(LiveManager.MessageStatus.CallWithRejected)
            finishWithMessage(UiUtils.getString(R.string.call_no_answer), true)
        }

        override fun onPlayStart() {
            answer()
        }
    }

    /**
     * Opens the report dialog for the host, using the report icon that onViewCreated puts on this
     * button.
     */
    fun onRetry(){
        // Any exception raised while building or showing the report dialog, including
        // requireActivity on a detached fragment, is caught and ignored.
        try {
            binding.playerTop.root.buildDrawingCache()
            if (getAnchorInfo() != null) {
                val reportDialog = ReportDialog.newInstance(
                    getAnchorInfo()?.userId,  getAnchorInfo()?.avatar
                )
                reportDialog.show(requireActivity().supportFragmentManager, "ReportDialog")
            }
        } catch (e: Exception) {

        }
    }



    /**
     * Moves from ringing to connecting: the timeout stops, the engine is created, the server is
     * told the call was accepted, and the ringing controls give way to a connecting animation.
     */
    internal fun answer() {
        CallStats.trackRingClick("mock_live",true)
        timeoutTimer?.cancel()
        createEngine()
        acceptRobotCall()
        binding.playerControls.subtitleText.text =UiUtils.getString(R.string.connecting)
        binding.playerControls.lottieView.visibility =View.VISIBLE
        binding.playerControls.lottieView.playAnimation()
        binding.playerControls.appearAnim.cancelAnimation()
        binding.playerControls.appearAnim.visibility = View.GONE
        binding.playerControls.actionLayout.visibility = View.GONE
        binding.playerControls.spacer.visibility = View.GONE
        // lifecycleScope cancels this delay if the fragment is destroyed first, so the
        // conversation screen is only built while the fragment is still alive.
        lifecycleScope.launch {
            delay(2000)
            showConversationView()
        }
    }


    /**
     * Builds the in-call screen once the two-second connecting pause ends, in this order: host
     * header, seconds counter, chat list, gift and input setup, local camera preview, then the
     * background video.
     */
    private fun showConversationView() {
        timeoutTimer?.cancel()
        ringPlayer?.stop()
        binding.playerControls.lottieView.cancelAnimation()
        binding.playerTop.root.visibility =View.VISIBLE
        binding.playerControls.root.visibility =View.GONE

        val anchorInfo = getAnchorInfo()
        anchorInfo?.let {
            binding.playerTop.imgAvatar.setImageURI(it.avatar)
            //设置主播名称 性别
            binding.playerTop.topLabelView.maxWidth =
                (UiUtils.getScreenWidth() - UiUtils.dpToPx(100f)).toInt()
            binding.playerTop.topLabelView.text =it.userName
            binding.playerTop.ivBroadcast.visibility = View.GONE
            // Gender value 2 selects the female icon, and any other value selects the male one.
            binding.playerTop.topHeaderView.setImageResource(if (it.gender == 2) R.drawable.ic_female else R.drawable.ic_male)
        }

        binding.playerTop.seekRing.isClickable = true
        binding.playerTop.seekRing.visibility =View.VISIBLE
        // Runs the six-second ring; while it runs it stays clickable, and its stop listener turns
        // clicks off.
        binding.playerTop.seekRing.start(6000L, object : CountDownRing.StopListener {
            override fun onStop() {
                binding.playerTop.seekRing.isClickable = false
            }
        })
        binding.playerTop.clContainer.alpha = 1f
        binding.playerTop.clContainer.translationY = 0f
        binding.playerTop.clContainer.visibility =View.VISIBLE
        // counts the call seconds and shows them as mm:ss
        conversationTimer = fixedRateTimer("live_timer", false, 0L, 1000L) {
            callState++
            val elapsed = callState
            // The timer runs on its own thread, so the view change is posted to the UI thread, and
            // nothing is updated once the fragment has no activity.
            activity?.runOnUiThread {
                binding.playerTop.notice.text =
                    String.format(Locale.US, "%02d:%02d", elapsed / 60, elapsed % 60)
            }
        }
        // Creates the adapter only once, so messages already in it survive if this method runs
        // again.
        if (chatAdapter == null) {
            chatAdapter = LiveChatAdapter()
        }
        binding.playerTop.rvMesage.adapter = chatAdapter
        setupConversation()
        setupVideoCanvases()
        playBackgroundVideo(getMockUrl())
        // Calls seekRing.start a second time with the same 6000 ms duration and a listener that
        // does the same thing as the one set above.
        startCountdownRing()
    }
    /**
     * Shows the ringing layout, starts the looping ringtone and fills in the host's avatar, name
     * and gender icon.
     */
    private fun showConnectingLayout() {
        binding.playerControls.root.visibility =View.VISIBLE
        binding.playerControls.appearAnim.playAnimation()
        // Each ringtone call is wrapped by itself, so an exception from prepareAsync is printed
        // and start is still tried, and neither one stops the layout from being set up.
        try {
            ringPlayer?.isLooping = true
            ringPlayer?.prepareAsync()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            ringPlayer?.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val anchorInfo = getAnchorInfo()
        if (anchorInfo != null) {
            val rippleColor: Int = resources.getColor(R.color.ripple_color_default)
            var color = 0
            val avatar = anchorInfo.avatar
            // With an avatar the ripple colour passed on stays 0; only when the avatar is null or
            // empty does it get the default ripple colour.
            if (!avatar.isNullOrEmpty()) {
                binding.playerControls.avatarImage.setImageURI(avatar)
            } else {
                color = rippleColor
            }
            binding.playerControls.rippleBackground.setRippleColor(color)
            binding.playerControls.rippleBackground.start()
            binding.playerControls.titleText.maxWidth = (UiUtils.getScreenWidth() - UiUtils.dpToPx(100f)).toInt()
            binding.playerControls.titleText.text =anchorInfo.userName
            binding.playerControls.closeIcon.setImageResource(if (anchorInfo.gender == 2) R.drawable.ic_female else R.drawable.ic_male)
            binding.playerControls.iconRight.visibility = View.GONE

            binding.playerControls.coverImage.setImageURI(anchorInfo.avatar)
        }
    }

    //充值Coin
    private fun showRechargeDialog() {
        // Looks up the coin store by tag and opens a new one only when none is visible, so
        // repeated taps do not stack copies.
        val fragment = childFragmentManager.findFragmentByTag("CoinStoreFragment")
        if (fragment == null || !fragment.isVisible) {
            val instance = CoinStoreFragment.newInstance("mock_live_fragment",  anchorInfo?.userId)
            instance.listener = object : RechargeListener {
                override fun onComplete() {
                    // When the billing helper reports itself active, finishing the store also
                    // opens the countdown page, and the call then ends only if the video has
                    // already completed.
                    if (BillingHelper.getSharedInstance().isActive) {
                        activity?.let {
                            PurchaseManager.getInstance().openCountDownPage(it, "CoinStoreFragment")
                        }
                    }
                    if (hasRemoteAccepted) {
                        finishWithMessage(UiUtils.getString(R.string.str_call_end_tips), true)
                    }
                }

                // The Boolean argument is ignored; after the video has completed this branch also
                // sends a hangup status to the server before closing.
                override fun onComplete(b: Boolean) {
                    if (hasRemoteAccepted) {
                        hangupRobotCall(LiveManager.MessageStatus.CallWithOtherAccept)
                        finishWithMessage(UiUtils.getString(R.string.str_call_end_tips), true)
                    }
                }
            }
            instance.show(childFragmentManager, "CoinStoreFragment")
        }
    }
    //显示充值Vip
    private fun showVipSubscribedDialog() {
        // Unlike the coin store, this opens without checking for an existing copy; it is reached
        // when the mock URL is empty and again each time the background video completes.
        val instance = LiveRechargeDialogFragment.newInstance( anchorInfo?.userId, "mock_live_fragment","","","")
        instance.setResultCallback(object : RechargeListener {
            override fun onComplete() {
                if (BillingHelper.getSharedInstance().isActive) {
                    activity?.let {
                        PurchaseManager.getInstance().openCountDownPage(it, "LiveRechargeDialogFragment")
                    }
                }
                if (hasRemoteAccepted) {
                    finishWithMessage(UiUtils.getString(R.string.str_call_end_tips), true)
                }
            }

            override fun onComplete(b: Boolean) {
                if (hasRemoteAccepted) {
                    hangupRobotCall(LiveManager.MessageStatus.CallWithOtherAccept)
                    finishWithMessage(UiUtils.getString(R.string.str_call_end_tips), true)
                }
            }
        })
        instance.show(childFragmentManager, "tag_video_chat")
    }

    //创建Engine
    private fun createEngine() {
        // The event handler overrides nothing, so the engine is used only for the local camera
        // preview and no engine callback reaches this fragment.
        rtcEngine =
            RtcEngine.create(context, "YOUR_AGORA_APP_ID", object : IRtcEngineEventHandler() {})
        rtcEngine?.enableVideo()
        rtcEngine?.setAudioProfile(0, 3)
        rtcEngine?.setBeautyEffectOptions(true, BeautyOptions(2, 0.6f, 0.8f, 0.7f))
        rtcEngine?.setRemoteSubscribeFallbackOption(2)
        rtcEngine?.setLocalPublishFallbackOption(2)
        // Encodes 480x360 video at 15 fps, locked to portrait orientation.
        rtcEngine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_480x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
        rtcEngine?.setChannelProfile(0)
    }

    /**
     * Connects the gift panel and chat input to this fragment: gift taps go to giftCallback,
     * recharge taps go to the coin store, and both panels report visibility changes so the
     * surrounding widgets can be updated.
     */
    private fun setupConversation() {
        binding.playerTop.count.setText(R.string.gift_demand_desc)
        // The gift hint text shows only until onDisconnected has saved the guide flag.
        if (!giftGuideShown) {
            binding.playerTop.count.visibility = View.VISIBLE
        }
        binding.playerTop.gifts.setFragmentManager(getChildFragmentManager())
        binding.playerTop.gifts.setOnItemClickListener(giftCallback)
        binding.playerTop.gifts.setOnRechargeClickListener(object : ItemCallback<Boolean> {
            override fun onItem(t: Boolean?) {
                showRechargeDialog()
            }
        })
        // Categories and gem balance are taken from the current user when the panel is set up;
        // later balance changes arrive through onChange.
        binding.playerTop.gifts.setCategories(
            UserManager.getInstance().getMainInfo().propCategories
        )
        binding.playerTop.gifts.setCount(
            UserManager.getInstance().getUserAccount().gemsBalance, true
        )
        binding.playerTop.gifts.setFragmentManager(childFragmentManager)
        binding.playerTop.gifts.setOnVisionChangeListener(object : OnVisionChangeListener {
            override fun onVisibilityChanged(isOpen: Boolean, bool: Boolean, i: Int) {
                VideoWidgetsUtils.updateWidgetsVisibility(binding.rootLayout, isOpen, bool)
            }
        })
        binding.playerTop.gifts.setVideoView(true)
        // The animation is moved 20 dp toward the trailing side, so the sign flips in
        // right-to-left layouts.
        if (LayoutUtils.isRtlLayout()) {
            binding.playerTop.lottieAnimationView.translationX = UiUtils.dpToPx(-20f).toFloat()
        } else {
            binding.playerTop.lottieAnimationView.translationX = UiUtils.dpToPx(20f).toFloat()
        }
        binding.playerTop.lottieAnimationView.visibility = View.VISIBLE
        binding.playerTop.lottieAnimationView.playAnimation()
        binding.playerTop.inputView.setInputTextEventsListener(object : VideoChatInputView.InputTextListener {
            override fun onTextSubmitted(message: String) {
                // Sends to the cached anchorInfo field, which onViewCreated filled earlier through
                // getAnchorInfo.
                sendTextMessage(anchorInfo, message)
            }
        })
        binding.playerTop.inputView.setOnVisionChangeListener(object : OnVisionChangeListener {
            override fun onVisibilityChanged(isOpen: Boolean, bool: Boolean, i: Int) {
                VideoWidgetsUtils.updateWidgetsVisibility(binding.rootLayout, isOpen, bool)
            }
        })
    }

    /**
     * Tells the server the call was accepted without waiting for the answer; success, error and
     * failure are only logged, and a null host id is sent as 0.
     */
    private fun acceptRobotCall() {
        val service = RetrofitClient.retrofit.create(RobotCallService::class.java)
        val userId = anchorInfo?.userId
        val call = service.acceptRobotCall(if (userId != null) Integer.parseInt(userId) else 0)
        call.enqueue(object : Callback<ApiResponse<String?>?> {
            override fun onResponse(call: Call<ApiResponse<String?>?>, response: Response<ApiResponse<String?>?>) {
                if (response.isSuccessful()) {
                    LogUtils.log(tag, "acceptRobotCall@onResponseSuccess")
                } else {
                    LogUtils.log(tag, "acceptRobotCall@onResponseError")
                }
            }

            override fun onFailure(call: Call<ApiResponse<String?>?>, t: Throwable) {
                LogUtils.log(tag, "acceptRobotCall@onFailure")
            }
        })
    }

    override
    /**
     * Inflates the binding that every other method reaches through the lateinit field, and makes
     * the fragment its lifecycle owner.
     */
    fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle:Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mock_live, viewGroup, false)
        binding.setLifecycleOwner(this)
        return binding.getRoot()
    }

    /**
     * Registers for bus events before any view exists; onChange and onGiftItemDownloaded use the
     * binding, so they need the view to have been created when an event arrives.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventBusHelper.register(this)
        ringPlayer = MediaPlayer.create(getActivity(), R.raw.phonering)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: AccountInfoEvent) {
        binding.playerTop.gifts.setCount(accountInfo.account.gemsBalance, true)
    }

    /**
     * Read once when the fragment is constructed; onDisconnected changes it in memory and in
     * preferences.
     */
    private var giftGuideShown = SharedPrefs.getInstance().getBoolean("video_gift_guide_has_show")
    /**
     * Gives up early if the host info is missing, because getAnchorInfo has already started
     * finishing the activity, then starts the timeout, connects both view models and shows the
     * ringing layout.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (getAnchorInfo() == null) {
            return
        }
        // A null URL has already made getMockUrl finish the activity, while an empty string opens
        // the VIP dialog; in both cases setup carries on below.
        if (getMockUrl().isNullOrEmpty()) {
            showVipSubscribedDialog()
        }
        timeoutTimer = Timer()
        // nobody answered within 30 seconds
        timeoutTimer?.schedule(30000L) {
            activity?.runOnUiThread {
                finishWithMessage(UiUtils.getString(R.string.call_no_answer), true)
            }
        }
        binding.playerControls.setViewModel(ConnectingCallback())
        binding.playerTop.setViewModel(ConversationCallback())
        // In a robot call the room's onRetry button reports the host, and showLoading's does nothing.
        binding.playerTop.ivLiveCall.setBackgroundResource(R.drawable.call_btn_report)
        binding.playerTop.ivLiveCall.contentDescription = getString(R.string.call_report)
        binding.playerTop.ivGiftCrown.visibility = View.GONE
        showConnectingLayout()
    }



    /**
     * The video starts muted in playVideo and its sound is turned on one second later through a
     * lifecycle-bound coroutine.
     */
    private fun playBackgroundVideo(url: String?) {
        lifecycleScope.launch {
            delay(1000)
            binding.videoView.setMute(false)
        }
        playVideo(url)
    }

    /**
     * Plays the URL once with no looping; when it ends, hasRemoteAccepted is set and the VIP
     * dialog opens, so the recharge callbacks can then end the call.
     */
    private fun playVideo(url: String?) {
        binding.videoView.visibility = View.VISIBLE
        binding.videoView.setResizeMode(4)
        binding.videoView.initPlayer()
        binding.videoView.setOnCompletionListener(object : VideoPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: VideoPlayer?) {
                hasRemoteAccepted = true
                showVipSubscribedDialog()
            }
        })
        binding.videoView.setOnPreparedListener(object : VideoPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: VideoPlayer?) {
                binding.videoView.setLooping(false)
            }
        })
        // A null URL becomes an empty path.
        binding.videoView.setVideoPath(url.orEmpty())
        binding.videoView.setMute(true)
        binding.videoView.start()
    }

    /**
     * Reports the end of the call twice: as an IM status message carrying the shown duration, then
     * as a hangup request to the server whose result is only logged. It returns at once when the
     * host id is null or empty.
     */
    internal fun hangupRobotCall(messageStatus:LiveManager.MessageStatus) {
        val userId = anchorInfo?.userId
        if (userId.isNullOrEmpty()) {
            return
        }
        // Uses whatever the seconds counter shows right now, so a hangup at 75 seconds sends
        // "01:15".
        currentTime = if (TextUtils.isEmpty(binding.playerTop.notice.text)) "00:00" else binding.playerTop.notice.text.toString()
        MessageHelper.sendVideoCallStatus(
            userId,
            if (anchorInfo != null) anchorInfo?.userName else "",
            currentTime,
            messageStatus,
            null
        )
        // The host id goes through Integer.parseInt, so it has to be a decimal integer string.
        val call = RetrofitClient.retrofit.create(RobotCallService::class.java).hangupRobotCall(
            Integer.parseInt(
                userId
            )
        )
        call.enqueue(object : Callback<ApiResponse<String?>?> {
            override fun onResponse(call: Call<ApiResponse<String?>?>, response: Response<ApiResponse<String?>?>) {
                if (response.isSuccessful()) {
                    LogUtils.log(tag, "hangupRobotCall@onResponseSuccess")
                } else {
                    LogUtils.log(tag, "hangupRobotCall@onResponseError")
                }
            }

            override fun onFailure(call: Call<ApiResponse<String?>?>, t: Throwable) {
                LogUtils.log(tag, "hangupRobotCall@onFailure")
            }
        })
    }

    /**
     * Empty text is dropped; non-VIP users are sent to the subscription screen instead of sending.
     */
    private fun sendTextMessage(user: AnchorInfo?, msg: String) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        if (AccountManager.getInstance().isVip()) {
            // Text that fails the content check is silently not sent, but the input still closes
            // below.
            if (MessageHelper.isContentAllowed(requireContext(), msg)) {
                V2TIMManager.getInstance().sendC2CTextMessage(
                    msg,
                    user?.userId,
                    object : V2TIMValueCallback<V2TIMMessage> {
                        override fun onSuccess(message: V2TIMMessage) {
                            // After each successful send, checkStatus runs unless the user is a
                            // lifetime VIP.
                            if (!AccountManager.getInstance().isLifetimeVip()) {
                                ApiHelper.checkStatus(user?.userId, null)
                            }

                            // The message joins the local list only after the IM send succeeds,
                            // shown under the logged-in user's name.
                            appendChatMessage(
                                ChatMessage(
                                    msg,
                                    UserManager.currentLoginUser()?.userName
                                )
                            )
                        }


                        override fun onError(code: Int, desc: String) {
                            ToastUtil.show(ChatApplication.getContext(), R.string.chat_send_failed)
                        }
                    }
                )
            }
            binding.playerTop.inputView.hide()
        } else {
            NabuVipSubActivity.launch(requireContext(), "message_chat", "chat")
        }
    }
    private fun appendChatMessage(bean: ChatMessage) {
        // Does nothing before showConversationView has created the adapter, and otherwise scrolls
        // to the newly added last item.
        val adapter = chatAdapter ?: return
        adapter.addMessage(bean)
        binding.playerTop.rvMesage.scrollToPosition(adapter.itemCount - 1)
    }
    /**
     * A null message skips the toast; requireContext is used, so the fragment must still be
     * attached when this runs.
     */
    fun finishWithMessage(msg: String?, finishActivity: Boolean) {
        if (msg != null) {
            ToastUtil.show(requireContext(), msg)
        }
        if (finishActivity) {
            activity?.finish()
        }
    }

    /**
     * Frees the call resources as soon as the activity is finishing, without waiting for
     * onDestroy.
     */
    override fun onPause() {
        super.onPause()
        if (getActivity()?.isFinishing == true) {
            releaseResources()
        }
    }

    /**
     * Can run twice, from onPause and again from onDestroy; each step only cancels, stops or
     * dismisses, and the ring player itself is released only in onDestroy.
     */
    private fun releaseResources() {
        // A child in the broadcast container means setupVideoCanvases added the renderer and
        // started the preview, so only then is the preview stopped.
        if (binding.playerTop.flBroadcast.childCount > 0) {
            rtcEngine?.stopPreview()
        }
        timeoutTimer?.cancel()
        conversationTimer?.cancel()
        binding.videoView.release()
        ringPlayer?.stop()
        dialog?.dismiss()
    }

    /**
     * Frees resources, releases the ring player and unregisters from the event bus before calling
     * super.
     */
    override fun onDestroy() {
        releaseResources()
        ringPlayer?.release()
        ringPlayer = null
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Asks the user to confirm ending the call; confirming sends a cancel status and finishes the
     * activity, while cancelling only closes the dialog.
     */
    private fun showCloseDialog() {
        if (ActivityUtils.isActivityAlive(activity)) {
            // Does not open a second dialog while one is already showing.
            if (dialog != null && dialog!!.isShowing()) {
                return
            }
            val dialogCenterView = View.inflate(activity, R.layout.dialog_video_chat_close, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.BaseDialog)
            builder.setView(dialogCenterView)
            dialog = builder.create()
            dialogCenterView.findViewById<View>(R.id.tv_confirm)?.setOnClickListener { v: View? ->
                hangupRobotCall(LiveManager.MessageStatus.CallWithCancel)
                finishWithMessage(UiUtils.getString(R.string.str_call_end_tips), true)
            }
            dialogCenterView.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { v: View? ->
                dialog?.dismiss()
                dialog = null
            }
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.show()
        }
    }

    //设置倒计时监听
    private fun startCountdownRing() {
        binding.playerTop.seekRing.isClickable = true
        binding.playerTop.seekRing.visibility =View.VISIBLE
        binding.playerTop.seekRing.start(6000L, object : CountDownRing.StopListener {
            override fun onStop() {
                binding.playerTop.seekRing.isClickable = false
            }
        })
    }

    /**
     * Creates the local camera renderer at most once, while the activity is not finishing, and
     * points the engine's local video at it.
     */
    private fun setupVideoCanvases() {
        if (getActivity() != null && getActivity()!!.isFinishing()) {
            return
        }
        if (binding.playerTop.flBroadcast.childCount == 0) {
            val rendererView = RtcEngine.CreateRendererView(context)
            rendererView.setZOrderMediaOverlay(true)
            binding.playerTop.flBroadcast.addView(rendererView)
            val localUserId = UserManager.getInstance().getLoginUser()?.userId
            // The canvas uses the logged-in user's id parsed as an integer, or 0 when there is no
            // logged-in user id.
            val canvas = VideoCanvas(rendererView, 1, if (localUserId != null) Integer.parseInt(localUserId) else 0)
            rtcEngine?.setupLocalVideo(canvas)
            // Stopping before starting makes the preview restart from a known state on this
            // renderer.
            rtcEngine?.stopPreview()
            rtcEngine?.startPreview()
        }
    }

    /**
     * Handles a tap on a gift: when the balance covers gemsPrice, it asks the server first, then
     * sends the gift message and plays its effect; when it does not, the coin store opens.
     */
    private val giftCallback: OnItemClickListener<VPBProp> = object : OnItemClickListener<VPBProp> {
        override fun onValue(value: VPBProp?) {
            val item = value ?: return
            val user = getAnchorInfo()
            if (user != null) {
                val tUid = user.userId
                if (tUid != null) {
                    // The balance is checked on the device before any request, so a shortfall
                    // never reaches the server.
                    if (GemsChecker.hasSufficientBalance(item.gemsPrice)) {
                        ApiHelper.updateSetting(
                            tUid, item.id,
                            object : ItemCallback<Boolean?> {
                                override fun onItem(t: Boolean?) {
                                    // Only an explicit true from the server goes on to sending;
                                    // false or null shows the send error toast.
                                    if (t == true) {
                                        MessageHelper.sendGift(
                                            tUid, getAnchorInfo()?.userName, item,
                                            object : ItemCallback<Any> {
                                                override fun onItem(response: Any?) {
                                                    // A String response from sendGift counts as a
                                                    // failure, and no effect is played.
                                                    if (response is String) {
                                                        ToastUtil.show(
                                                            ChatApplication.getInstance(),
                                                            R.string.send_gift_error
                                                        )
                                                        return
                                                    }
                                                    // SVGA and animated gifts play over the host image;
                                                    // every other gift reaches the else branch and goes
                                                    // to the shared effect queue.
                                                    if (GiftTypeHelper.isSvgaGift(item) || GiftTypeHelper.isAnimatedGift(item)) {
                                                        GiftAnimHelper.playGiftAnimation(
                                                            binding.playerTop.effectView,
                                                            binding.playerTop.imgBroadcast,
                                                            item
                                                        )
                                                    } else if (!GiftTypeHelper.isAnimatedGift(item)) {
                                                        GiftMessageQueue.getInstance()
                                                            .showGiftEffect(GiftTypeHelper.toGiftEffect(item))
                                                    }
                                                }
                                            })
                                    } else {
                                        ToastUtil.show(
                                            ChatApplication.getInstance(),
                                            R.string.send_gift_error
                                        )
                                    }
                                }
                            })
                        // The panel closes as soon as the request is made, without waiting for the
                        // server result.
                        binding.playerTop.gifts.hide()
                    } else {
                        showRechargeDialog()
                    }
                }
            }
        }
    }

    /**
     * Plays the effect for a gift once it has been downloaded, on the main thread, over the same
     * views the gift callback uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: GiftDownloadedEvent) {
        val gift = event.gift
        //显示礼物
        GiftAnimHelper.playGiftAnimation(binding.playerTop.effectView, binding.playerTop.imgBroadcast, gift)
    }
}
