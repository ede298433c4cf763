/*
 * Runs a one-to-one video call screen that charges gems: a connecting layer with entry animations
 * and a ringtone, then a conversation layer with two video views, gifts, text chat and a balance
 * countdown. LiveManager's LiveData streams drive the flow: callState switches layers and ends the
 * screen, statusInfo reports errors, and roomId and callDuration feed hang-up, gifting and the
 * timer label. currentMatchItem reads the match item lazily from the fragment arguments, and
 * onViewCreated calls it first, so later methods that read the matchItem field find it filled.
 * Buttons in both layers reach the fragment through the inner ConversationActions and
 * ConnectingActions classes. EventBus events refresh the gem balance and play downloaded gift
 * effects, while coin store and recharge callbacks may close the screen.
 */
package com.selnevex.chat.module.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuConversationActivity
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.AccountStatus as AccountManager
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.EventBusProvider
import com.selnevex.chat.app.session.VpbPropHolder
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.chat.ChatMsg
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.data.model.match.MatchAnchorItem
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.module.billing.coin.CoinStoreFragment
import com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity
import com.selnevex.chat.module.chat.helper.ChatHelper
import com.selnevex.chat.module.chat.helper.GiftImageHelper
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.module.live.adapter.ChatMsgAdapter
import com.selnevex.chat.module.live.callback.LiveViewCallback
import com.selnevex.chat.module.live.view.ClockCountDownView
import com.selnevex.chat.module.live.view.VideoChatInputView
import com.selnevex.chat.module.live.view.VisibilityListener
import com.selnevex.chat.module.message.conversation.MessageHelper
import com.selnevex.chat.module.state.EndCallCode
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.DurationFormatter
import com.selnevex.chat.util.LayoutUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.ViewAnimators
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.widget.CountDownRing
import com.selnevex.chat.widget.countdown.RemainTimeView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.agora.rtc.video.VideoCanvas
import java.util.Timer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.analytics.AnalyticsTracker
import app.common.callback.ParamCallback
import app.common.callback.TypedCallback
import app.pricing.BalanceChecker
import app.pricing.CountDownManager
import app.pricing.UnitPriceCache
import app.pricing.RootNotifier
import countdown.listener.ReadyCallback
import app.ui.dialog.ReportDialog
import app.databinding2.ConversationTabsBindingBase

/**
 * Registers itself as a RootNotifier listener in onCreate and removes itself in onDestroy. onRoot
 * is the callback that the registration delivers.
 */
class FaceLiveFragment : Fragment(), RootNotifier.RootListener {

    /**
     * Assigned only in onCreateView. Every method that touches views assumes onCreateView has
     * already run.
     */
    private lateinit var binding: ConversationTabsBindingBase

    /** The same binding, for the observers. */
    internal val dataBinding: ConversationTabsBindingBase get() = binding

    /**
     * Filled lazily by currentMatchItem from the "match_user_info" argument. getRemainingMinutes,
     * startCall, showRechargeDialog, showCoinStore and sendDirectMessage read this field directly,
     * so they rely on currentMatchItem having run first, which onViewCreated ensures before
     * anything else.
     */
    internal var matchItem: MatchAnchorItem? = null

    /** Hides the anchor's gift request again (posted 12 s after it shows). */
    internal val hideAskGiftRunnable = Runnable { binding.conversation.rlContainer.visibility = View.GONE }

    private var adapter: ChatMsgAdapter? = null
    /**
     * anchorCanvas starts in topContainer and smallCanvas in flBroadcast. swapVideoCanvases
     * exchanges their containers, so after each odd number of swaps each canvas sits in the
     * other's container.
     */
    private var anchorCanvas: VideoCanvas? = null
    private var smallCanvas: VideoCanvas? = null
    /**
     * Created in onCreate, set to loop and started when the incoming-call buttons finish
     * animating, stopped when the call state reaches 5, and released and cleared in onDestroy.
     */
    private var ringPlayer: MediaPlayer? = null
    private var countdownTimer: Timer? = null
    private var dialog: AlertDialog? = null    //关闭弹窗的dialog
    /**
     * Holds the last non-empty room id that LiveManager reports. It is passed to hangUp and to the
     * gift request in sendGift, and stays null until the first id arrives.
     */
    private var roomId: String? = null
    /**
     * Chooses between the two connecting layouts. True animates in the hang-up and reject buttons
     * and starts the ringtone; false animates in the chat and exit buttons instead.
     */
    private var anchorOnline = false

    /**
     * Zero means the argument has not been read yet; getLiveType fills it on demand.
     */
    private var liveType = 0

    /**
     * Built on the first showGiftGuide call and reused afterwards, so its click listener is
     * attached only once.
     */
    private var remainTimeView: RemainTimeView? = null

    /**
     * Read from preferences once, when the fragment is constructed.
     * ConversationActions.onDisconnected sets it to true and saves the same key, so the gift tip
     * is not shown again in later calls.
     */
    private var giftGuideShown = ConfigPreferences.getInstance().getBoolean("video_gift_guide_has_show")

    /**
     * Hides the gift panel with an animation. Removing its own callbacks from the root also drops
     * any other pending post of this runnable, so one run cancels repeats.
     */
    private val hideRunnable: Runnable = object : Runnable {
        override fun run() {
            ViewAnimators.setVisibilityAnimated(binding.conversation.gifts, View.GONE)
            binding.getRoot().removeCallbacks(this)
        }
    }

    /**
     * Re-attached by updateCountDown each time the countdown restarts. Only the twenty-seconds
     * callback acts; the thirty-seconds callback is empty.
     */
    private val remainListener = object : ClockCountDownView.RemainListener {
        override fun onTwentySecondsLeft() {
            //显示充值提示页面
            showGiftGuide()
        }

        override fun onThirtySecondsLeft() {

        }
    }
    /**
     * Bridges the gift panel's item clicks to sendGift; a null item is ignored.
     */
    private val giftItemListener: ParamCallback<VPBProp> = object : ParamCallback<VPBProp> {
        override fun onValue(value: VPBProp?) {
            value?.let { sendGift(it) }
        }
    }

    /**
     * EventBus and RootNotifier registration here pairs with unregistration in onDestroy, so both
     * span the whole fragment lifetime rather than only the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusProvider.getInstance().register(this)

        RootNotifier.getSharedInstance().addListener(this)

        // MediaPlayer.create returns an already prepared player, or null if creation fails, which
        // is why every later use goes through a safe call.
        ringPlayer = MediaPlayer.create(activity, R.raw.phonering)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // root. Setting lifecycleOwner lets LiveData bound in the layout update the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_face_live, container, false)
        binding.lifecycleOwner = this
        return binding.getRoot()
    }

    /**
     * The player is stopped before release, because calling stop on a released MediaPlayer throws.
     * Removing the two runnables keeps posted hide actions from running on a torn-down view.
     */
    override fun onDestroy() {
        stopRinging()
        ringPlayer?.release()
        ringPlayer = null
        binding.getRoot().removeCallbacks(hideRunnable)
        binding.getRoot().removeCallbacks(hideAskGiftRunnable)
        EventBusProvider.getInstance().unregister(this)
        RootNotifier.getSharedInstance().removeListener(this)
        super.onDestroy()
    }


    /**
     * Runs on the main thread for every posted AccountBundle. The remaining minutes are derived
     * from gems, so a balance change also restarts the countdown through updateCountDown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: AccountBundle) {
        binding.conversation.gifts.setCount(accountInfo.account.gemsBalance, true)
        updateCountDown()
    }


    /**
     * Plays the effect of a gift whose asset has finished downloading, using the same effect views
     * as a gift sent from this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: VpbPropHolder) {
        val binding = binding.conversation
        ActionHelper.playGiftAnimation(binding.effectView, binding.imgBroadcast, event.vpbProp)
    }

    /**
     * The ringtone is stopped only when the activity is finishing, so a pause that does not finish
     * the activity leaves the ringtone playing.
     */
    override fun onPause() {
        super.onPause()
        activity?.apply {
            if (isFinishing) {
                stopRinging()
            }
        }
    }

    /**
     * The match item is checked before any observer is attached, because the observers and
     * startConnecting read it. Without an anchor, the screen shows a call-failed toast and
     * finishes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (currentMatchItem()?.anchorInfo == null) {
            showErrorAndExit(0, ResourceUtils.getString(R.string.call_failed), true)
            return
        }

        // Must run before startConnecting and showCallingState, which both branch on anchorOnline.
        anchorOnline = readAnchorOnline()

        binding.conversation.setViewModel(ConversationActions())
        binding.faceConnect.setListener(ConnectingActions())

        // Every status report produces a toast. The activity is finished here unless the call
        // state already reads 6, in which case the callState observer alone decides whether the
        // screen closes.
        LiveManager.getInstance().statusInfo.observe(viewLifecycleOwner, Observer { info ->
            val callState = LiveManager.getInstance().callState.value
            if (callState == null || callState != 6) {
                showErrorAndExit(info.code, info.message, true)
            } else {
                showErrorAndExit(info.code, info.message, false)
            }
        })

        // Only states 3, 5 and 6 change the screen; any other value, including 0, is ignored by
        // this observer.
        LiveManager.getInstance().callState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                // State 3 switches the connecting text and animation to the connecting look.
                3 -> {
                    showConnecting()
                }
                // State 5 silences the ring, gives a short vibration, swaps the connecting layer
                // for the conversation layer, and then builds the conversation views through
                // setupViews.
                5 -> {
                    countdownTimer?.cancel()
                    vibrate()
                    ringPlayer?.stop()
                    binding.faceConnect.root.visibility = View.GONE
                    binding.conversation.root.visibility = View.VISIBLE
                    setupViews()
                }
                // State 6 closes the screen and opens the default live screen, unless the coin
                // store is visible, so the user can finish buying first.
                6 -> {
                    if (isCoinStoreShowing()) {
                        // Writing 0 re-dispatches to this observer, where it matches no branch.
                        // From then on, endCall and the close dialog take their exit paths, and
                        // the coin store's callbacks close the screen.
                        LiveManager.getInstance().callState.value = 0

                        binding.conversation.notice.visibility = View.GONE
                        binding.conversation.ccdView.stop()
                        binding.conversation.ccdView.visibility = View.GONE
                    } else {
                        finishActivity()
                    }
                }
            }
        })
        // Empty values are skipped, so an earlier room id survives a later empty update.
        LiveManager.getInstance().roomId.observe(viewLifecycleOwner, Observer {
            if (!TextUtils.isEmpty(it)) {
                roomId = it
            }
        })
        binding.conversation.notice.text = DurationFormatter.format(1000L)
        LiveManager.getInstance().callDuration.observe(viewLifecycleOwner, Observer { seconds ->
            binding.conversation.notice.text = DurationFormatter.format((seconds ?: 0) * 1000L)
        })

        LiveManager.getInstance().giftRequests().observe(viewLifecycleOwner, FaceLiveFragmentGiftObserver(this))

        // Each video switch event exchanges the two video views between the full-size and small
        // containers.
        LiveManager.getInstance().videoSwitchEvent.observe(viewLifecycleOwner, Observer {
            swapVideoCanvases()
        })

        // The connecting layer is shown first; the conversation layer appears only when the call
        // state reaches 5.
        binding.faceConnect.root.visibility = View.VISIBLE
        binding.conversation.root.visibility = View.GONE

        startConnecting()
    }

    /**
     * Called from onDestroy and from onPause while finishing. The player is only stopped here;
     * releasing it is left to onDestroy.
     */
    private fun stopRinging() {
        countdownTimer?.cancel()

        ringPlayer?.stop()
    }

    /**
     * Used after startCall to turn the connecting layer into the outgoing-call look. The online
     * layout drops its answer view and boom animation; the offline layout drops its chat, exit and
     * secondary call buttons.
     */
    private fun showCallingState() {
        if (anchorOnline) {
            binding.faceConnect.matchBoom.cancelAnimation()
            binding.faceConnect.matchBoom.visibility = View.GONE

            binding.faceConnect.viewAnswer.visibility = View.GONE
        }

        val anchor = currentMatchItem()?.anchorInfo?.userId
        // With no anchor id, the old buttons stay as they are and the calling animation does not
        // start.
        if (!TextUtils.isEmpty(anchor)) {
            if (anchorOnline) {
                ViewAnimators.setVisibilityAnimated(binding.faceConnect.groupCall, View.GONE)
            } else {
                ViewAnimators.setVisibilityAnimated(binding.faceConnect.chatView, View.GONE)
                ViewAnimators.setVisibilityAnimated(binding.faceConnect.exitView, View.GONE)
                ViewAnimators.setVisibilityAnimated(binding.faceConnect.startCallViewSecondary, View.GONE)
            }
            ViewAnimators.setVisibilityAnimated(binding.faceConnect.startCallView, View.VISIBLE)
            binding.faceConnect.callingAnim.playAnimation()
        }
    }

    /**
     * Returns silently if the fragment is detached or the anchor has no id. Remote video goes into
     * topContainer and local video into flBroadcast, the layout that swapVideoCanvases expects at
     * the start.
     */
    private fun setupVideoCanvases() {
        val activity = activity ?: return
        currentMatchItem()?.anchorInfo?.userId?.toInt()?.let { userId ->
            anchorCanvas = LiveManager.getInstance().setupRemoteVideo(activity, binding.conversation.topContainer, userId)

            smallCanvas = LiveManager.getInstance().setupLocalVideo(activity, binding.conversation.flBroadcast, userId)
        }
    }

    /**
     * Shared by the state-3 observer and startCall, so both paths hide the secondary hang-up
     * button and restart the calling animation.
     */
    private fun showConnecting() {
        binding.faceConnect.hangUpViewSecondary.visibility = View.GONE
        binding.faceConnect.viewConnecting.text = ResourceUtils.getString(R.string.connecting)
        binding.faceConnect.callingAnim.visibility = View.VISIBLE
        binding.faceConnect.callingAnim.playAnimation()
    }

    /**
     * Runs on each entry to state 5. It puts the video on screen, fills the anchor header, resets
     * the widgets and binds the chat list.
     */
    private fun setupViews() {
        currentMatchItem()?.anchorInfo?.let { info ->
            setupVideoCanvases()
            // 设置对手头像
            binding.conversation.imgAvatar.setImageURI(info.avatar)

            // The name label is capped at the screen width minus 100 dp, leaving room for the
            // other header items.
            binding.conversation.topLabelView.setMaxWidth(ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(100f))
            binding.conversation.topLabelView.setText(info.userName)

            binding.conversation.ivBroadcast.setVisibility(View.GONE)

            binding.conversation.topHeaderView.setImageResource(if (info.gender == 2) R.drawable.ic_female else R.drawable.ic_male)
        }

        // The ring counts down for 6000 ms and stays clickable only until it stops.
        binding.conversation.seekRing.isClickable = true
        binding.conversation.seekRing.visibility = View.VISIBLE
        binding.conversation.seekRing.start(6000L, object : CountDownRing.StopListener {
            override fun onStop() {
                binding.conversation.seekRing.isClickable = false
            }
        })

        // Restores the container's alpha, position and visibility, in case an earlier animation
        // left it faded or moved.
        binding.conversation.clContainer.alpha = 1f
        binding.conversation.clContainer.translationY = 0f
        binding.conversation.clContainer.visibility = View.VISIBLE


        // The adapter is created once and reused, so messages added during an earlier entry to
        // state 5 stay in the list.
        if (adapter == null) {
            adapter = ChatMsgAdapter()
        }
        binding.conversation.rvMesage.adapter = adapter
        initWidgets()
    }

    /**
     * Order follows setupViews: the gift panel is configured first, then the countdown is computed
     * from the current balance.
     */
    private fun initWidgets() {
        setupGiftHint()
        updateCountDown()
    }

    /**
     * Finishing the activity and then starting the default live screen sends the user to that
     * screen instead of back to the previous one.
     */
    private fun finishActivity() {
        activity?.finish()
        context?.let { NabuLiveActivity.startDefaultLive(it) }
    }

    /**
     * Hides the countdown while more than 3 minutes remain. Otherwise it starts it from the
     * remaining minutes. With 120 gems at 60 per minute, 2 minutes remain, giving 120000 ms when
     * the countdown is idle.
     */
    private fun updateCountDown() {
        var minutesRemaining = getRemainingMinutes()
        if (minutesRemaining > 3) {
            binding.conversation.ccdView.stop()
            binding.conversation.ccdView.visibility = View.GONE
        } else {
            // Used when a countdown is already running or no full minute remains. It restarts from
            // one extra minute minus the seconds already used in the current minute.
            if (binding.conversation.ccdView.isCountingDown() || minutesRemaining <= 0) {
                binding.conversation.ccdView.stop()
                minutesRemaining++
                val totalMs = TimeUnit.MINUTES.toMillis(minutesRemaining)
                val secondsRemaining = LiveManager.getInstance().callDuration.value ?: 0
                // Worked example: 2 minutes left, a countdown running and callDuration at 75 s
                // give 3 × 60000 − 15 × 1000 = 165000 ms. With zero gems at 130 s, the result is
                // 60000 − 10000 = 50000 ms.
                val countdownMillis: Long = totalMs - (secondsRemaining % 60 * 1000)
                binding.conversation.ccdView.startCountDown(countdownMillis)
                binding.conversation.ccdView.setRemainListener(remainListener)
                binding.conversation.ccdView.visibility = View.VISIBLE
            } else {
                val countdownMillis = TimeUnit.MINUTES.toMillis(minutesRemaining)
                binding.conversation.ccdView.startCountDown(countdownMillis)
                binding.conversation.ccdView.setRemainListener(remainListener)
                binding.conversation.ccdView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Looks up the same "CoinStoreFragment" tag that showCoinStore uses; the two tags must stay
     * equal for this check to see the store.
     */
    private fun isCoinStoreShowing(): Boolean {
        val storeFragment = childFragmentManager.findFragmentByTag("CoinStoreFragment")
        return (storeFragment != null && storeFragment.isVisible)
    }

    /**
     * Builds the connecting layer: a blurred anchor cover, both avatars, the titles, and a chain
     * of entry animations. The chain ends either with ringing hang-up and reject buttons or with
     * chat and exit buttons.
     */
    private fun startConnecting() {
        binding.faceConnect.viewConnecting.text = ResourceUtils.getString(R.string.connecting)
        binding.faceConnect.callingAnim.visibility = View.VISIBLE
        binding.faceConnect.callingAnim.playAnimation()
        val matchItem = currentMatchItem()
        matchItem?.anchorInfo?.let { anchor ->
            val avatarUrl = anchor.avatar
            // Fresco's BlurPostProcessor blurs the decoded avatar with radius 25 and one iteration
            // before it is drawn as the background cover.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl))
                .setPostprocessor(BlurPostProcessor(25, App.getContext(), 1))
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(binding.faceConnect.ivCover.controller)
                .build() as PipelineDraweeController
            binding.faceConnect.ivCover.controller = controller
            binding.faceConnect.ivAvatarAnchor.setImageURI(avatarUrl)

            // The two avatars overlap by shifting each 8 dp toward the other. The signs flip in
            // right-to-left layouts, so the overlap keeps the same visual side.
            val isRtl = LayoutUtils.isRtlLayout()
            binding.faceConnect.ivAvatarUser.translationX =
                if (isRtl) ResourceUtils.dpToPx(8f).toFloat() else ResourceUtils.dpToPx((-8f)).toFloat()
            binding.faceConnect.ivAvatarAnchor.translationX =
                if (isRtl) ResourceUtils.dpToPx(-8f).toFloat() else ResourceUtils.dpToPx(8f).toFloat()

            binding.faceConnect.ivAvatarUser.setImageURI(UserSession.currentLoginUser()?.avatar)
            binding.faceConnect.tvTitle.text = ResourceUtils.getFormattedString(R.string.face_like_both, anchor.userName)
            binding.faceConnect.tvCalling.text = ResourceUtils.getFormattedString(R.string.face_calling_you, anchor.userName)

            ViewUtils.addStatusBarPadding(binding.faceConnect.viewTop)
            // The root stays disabled until the matchBoom animation ends, so the layer ignores
            // input while the entry sequence plays.
            binding.faceConnect.root.isEnabled = false
            // Posted to the root's message queue, so the entry animation starts on a later
            // main-thread pass rather than inside onViewCreated.
            binding.faceConnect.root.post {
                val animationIv = ViewAnimators.fadeSlideIn(binding.faceConnect.ivTitle, 0.24f)
                val animationTv = ViewAnimators.fadeSlideIn(binding.faceConnect.tvTitle, 0.14f)
                val animCall = ViewAnimators.fadeSlideIn(binding.faceConnect.startCallViewSecondary, 0.07f)

                val set = AnimatorSet()
                set.playTogether(animationIv, animationTv, animCall)
                set.interpolator = AccelerateDecelerateInterpolator()
                set.addListener(object : AnimatorListenerAdapter() {
                    // The views become visible when the animation starts; the secondary call
                    // button is included only for an offline anchor.
                    override fun onAnimationStart(animation: Animator) {
                        binding.faceConnect.ivTitle.visibility = View.VISIBLE
                        binding.faceConnect.tvTitle.visibility = View.VISIBLE
                        if (!anchorOnline) {
                            binding.faceConnect.startCallViewSecondary.visibility = View.VISIBLE
                        }
                    }

                    // After the 250 ms title animation, both avatars grow from 0.4 to full scale
                    // and fade in over 210 ms while matchLove plays.
                    override fun onAnimationEnd(animation: Animator) {
                        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f)
                        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f)
                        val alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)

                        val animateUser = ObjectAnimator.ofPropertyValuesHolder(binding.faceConnect.ivAvatarUser, alpha, scaleX, scaleY)
                        val animateAnchor = ObjectAnimator.ofPropertyValuesHolder(binding.faceConnect.ivAvatarAnchor, alpha, scaleX, scaleY)
                        val avatarSet = AnimatorSet()
                        avatarSet.playTogether(animateUser, animateAnchor)
                        avatarSet.interpolator = AccelerateDecelerateInterpolator()
                        avatarSet.duration = 210
                        avatarSet.start()

                        binding.faceConnect.matchLove.visibility = View.VISIBLE
                        binding.faceConnect.matchLove.playAnimation()

                        // 80 ms after the avatars begin, matchBoom plays; its end re-enables the
                        // root.
                        binding.faceConnect.root.postDelayed({
                            binding.faceConnect.matchBoom.playAnimation()
                            binding.faceConnect.matchBoom.addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {

                                    binding.faceConnect.root.isEnabled = true
                                }
                            })

                            // For an online anchor, the reject button, the hang-up button and the
                            // calling text slide in together over 430 ms. When they finish, the
                            // ringtone starts looping.
                            if (anchorOnline) {
                                //包含拒绝按钮
                                val animReject = ViewAnimators.fadeSlideIn(binding.faceConnect.hangUpViewSecondary, 0.07f)
                                val animCallEnd = ViewAnimators.fadeSlideIn(binding.faceConnect.hangUpView, 0.07f)
                                val animCalling = ViewAnimators.fadeSlideIn(binding.faceConnect.tvCalling, 0.07f)
                                val callSet = AnimatorSet()
                                callSet.playTogether(animReject, animCallEnd, animCalling)
                                callSet.interpolator = AccelerateDecelerateInterpolator()
                                callSet.addListener(object : AnimatorListenerAdapter() {

                                    override fun onAnimationStart(animation: Animator) {
                                        binding.faceConnect.groupCall.visibility = View.VISIBLE
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        binding.faceConnect.hangUpView.playAnimation()

                                        binding.faceConnect.matchLove.visibility = View.VISIBLE
                                        binding.faceConnect.matchLove.playAnimation()

                                        // Preparing and starting sit in separate try blocks, so an
                                        // exception from prepareAsync does not prevent start from
                                        // being called.
                                        try {
                                            ringPlayer?.isLooping = true
                                            ringPlayer?.prepareAsync()
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }

                                        try {
                                            ringPlayer?.start()
                                        } catch (e: Throwable) {
                                        }
                                    }

                                })
                                callSet.duration = 430
                                callSet.start()
                            } else {

                                // For an offline anchor, the chat button slides in over 430 ms.
                                // The exit button follows the same animation 80 ms later.
                                val animCall = ViewAnimators.fadeSlideIn(binding.faceConnect.chatView, 0.12f)
                                animCall.interpolator = AccelerateDecelerateInterpolator()
                                animCall.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        super.onAnimationStart(animation)
                                        binding.faceConnect.chatView.visibility = View.VISIBLE
                                    }
                                })
                                animCall.duration = 430
                                animCall.start()

                                val animMessage = ViewAnimators.fadeSlideIn(binding.faceConnect.exitView, 0.07f)
                                animMessage.interpolator = AccelerateDecelerateInterpolator()
                                animMessage.startDelay = 80
                                animMessage.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        super.onAnimationStart(animation)
                                        binding.faceConnect.exitView.visibility = View.VISIBLE
                                    }
                                })
                                animMessage.duration = 430
                                animMessage.start()
                            }
                        }, 80)
                    }
                })
                set.duration = 250
                set.start()
            }

        }


    }

    /**
     * Detaches both video views and re-adds each to the other container. The view placed in
     * flBroadcast gets setZOrderMediaOverlay(true), so its surface draws above the full-size
     * surface. If the small canvas had no parent, neither branch runs and both views stay
     * detached.
     */
    private fun swapVideoCanvases() {
        val oldOverlayParent = detachFromParent(smallCanvas)
        detachFromParent(anchorCanvas)
        // The small canvas's former parent tells which layout is current. Here the local view
        // moves to full size and the anchor view moves into the small frame.
        if (oldOverlayParent == binding.conversation.flBroadcast) {
            if (smallCanvas?.view is SurfaceView) {
                (smallCanvas?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            }
            binding.conversation.topContainer.addView(smallCanvas?.view)

            if (anchorCanvas?.view is SurfaceView) {
                (anchorCanvas?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            }
            binding.conversation.flBroadcast.addView(anchorCanvas?.view)
        } else if (oldOverlayParent == binding.conversation.topContainer) {
            if (anchorCanvas?.view is SurfaceView) {
                (anchorCanvas?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            }
            binding.conversation.topContainer.addView(anchorCanvas?.view)

            if (smallCanvas?.view is SurfaceView) {
                (smallCanvas?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            }
            binding.conversation.flBroadcast.addView(smallCanvas?.view)
        }
    }

    /**
     * Exposes the gift-panel hide runnable, so code outside the fragment can post or remove the
     * same instance.
     */
    fun hideCallback(): Runnable {
        return hideRunnable
    }

    /**
     * Returns the whole minutes the gem balance buys, or -1 when the price is 0. A missing price
     * counts as 60. A price of -1 is replaced by the cached unit price for the anchor.
     */
    private fun getRemainingMinutes(): Long {
        val price = matchItem?.anchorInfo?.videoChatPrice ?: 60
        val anchorCost = if (price == -1) UnitPriceCache.getInstance().getPrice(matchItem?.anchorInfo?.userId).videoChatPrice else price

        if (anchorCost != 0) {
            val gems = AccountManager.getInstance().gems

            // Integer division rounds down: 250 gems at 60 per minute give 4, which makes
            // updateCountDown hide the timer. A zero balance returns 0.
            return if (gems != 0L) gems / anchorCost else 0
        }
        return -1
    }

    /**
     * Reads "live_type" from the arguments only while the cached value is still 0, so a stored 0
     * is re-read on every call.
     */
    fun getLiveType(): Int {
        if (liveType == 0) {
            liveType = arguments?.getInt("live_type") ?: 0
        }
        return liveType
    }


    /**
     * Does nothing while the activity is not alive or a close dialog is already showing, so
     * repeated taps never stack dialogs. Touching outside the dialog dismisses it.
     */
    fun showCloseDialog() {
        if (ViewUtils.isActivityAlive(activity)) {
            if (dialog != null && dialog!!.isShowing) {
                return
            }
            val layout = View.inflate(activity, R.layout.dialog_video_chat_close, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.BaseDialog)
            builder.setView(layout)
            dialog = builder.create()
            layout.findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
                dialog?.dismiss()
                val callState = LiveManager.getInstance().callState.value
                // Any state other than 0, including null, hangs up the current room with the
                // default end code. State 0 goes through endCall, which then closes the screen.
                if (callState == null || callState != 0) {
                    LiveManager.getInstance().hangUp(roomId, EndCallCode.DEFAULT)
                } else {
                    endCall()
                }
            }

            layout.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dialog?.dismiss() }
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.show()
        }
    }

    /**
     * Triggered by the countdown's twenty-seconds callback. It needs both an attached activity and
     * LiveManager's current anchor; without either, nothing is shown.
     */
    fun showGiftGuide() {
        val activity = activity
        activity ?: return

        val currentMatchItem = LiveManager.getInstance().currentAnchor ?: return

        if (remainTimeView == null) {
            remainTimeView = RemainTimeView(activity, currentMatchItem)
            // The skip button only dismisses the view; any other click routed here opens the coin
            // store.
            remainTimeView?.onFinishListener = (View.OnClickListener {
                if (it.id == R.id.tv_skip) {
                    remainTimeView?.dismiss()
                } else {
                    showCoinStore()
                }
            })
        }
        remainTimeView?.show()
    }

    /**
     * Opens the recharge sheet for this anchor under the "tag_video_chat" tag.
     */
    fun showRechargeDialog() {
        val userId = matchItem?.anchorInfo?.userId
        val paymentDialog = LiveRechargeDialogFragment.newInstance(userId, "face_live_fragment", "", "", "")
        //handle payment result
        paymentDialog.setResultCallback(object : ReadyCallback {
            // The no-argument completion always closes the screen. It then opens the countdown
            // page for "CoinStoreFragment" when RootNotifier is active.
            override fun onComplete() {
                showErrorAndExit(0, null, true)
                if (RootNotifier.getSharedInstance().isActive) {
                    val activity = activity
                    if (activity != null) CountDownManager.getInstance().openCountDownPage(activity, "CoinStoreFragment")
                }
            }

            // The balance completion closes the screen only if the call has already returned to
            // state 0.
            override fun onComplete(isBalanceAvailable: Boolean) {
                // 如果当前通话已经结束就直接关闭页面
                val callState = LiveManager.getInstance().callState.value

                if (callState != null && callState == 0) {
                    showErrorAndExit(0, null, true)
                }
            }
        })
        paymentDialog.show(childFragmentManager, "tag_video_chat")
    }

    /**
     * Records a declined ring click. In state 0 it closes the screen; in any other state, null
     * included, it asks LiveManager to cancel the call.
     */
    fun endCall() {
        AnalyticsTracker.trackRingClick("face_live", false)

        val stateIdle = LiveManager.getInstance().callState.value == 0
        if (stateIdle) {
            showErrorAndExit(0, null, true)
        } else {
            LiveManager.getInstance().cancelCall()
        }
    }

    /**
     * Caches true once read. A false value is re-read from "anchor_online" on each call.
     */
    fun readAnchorOnline(): Boolean {
        if (!anchorOnline) {
            anchorOnline = arguments?.getBoolean("anchor_online") ?: false
        }
        return anchorOnline
    }

    fun finish() {
        activity?.finish()
    }

    /**
     * The Android pattern starts with an off time: wait 200 ms, vibrate 200 ms, pause 200 ms,
     * vibrate 200 ms. A repeat index of -1 plays it once. Any exception, such as a missing
     * service, is swallowed.
     */
    private fun vibrate() {
        try {
            val vibrator = activity?.getSystemService("vibrator") as Vibrator?
            vibrator?.vibrate(longArrayOf(200L, 200L, 200L, 200L), -1)
        } catch (e: Throwable) {
        }
    }

    /**
     * Configures the gift panel, the animated gift hint and the chat input once the conversation
     * layer is visible.
     */
    private fun setupGiftHint() {
        binding.conversation.count.setText(R.string.guide_send_gift)

        // The gift tip is made visible only when the saved flag is still false. Otherwise the
        // layout's own visibility is left as it is.
        if (!giftGuideShown) {
            binding.conversation.count.visibility = View.VISIBLE
        }
        binding.conversation.gifts.setFragmentManager(childFragmentManager)
        binding.conversation.gifts.setOnItemClickListener(giftItemListener)
        // Tapping recharge inside the gift panel opens the coin store, whatever Boolean the panel
        // passes.
        binding.conversation.gifts.setOnRechargeClickListener(object : TypedCallback<Boolean> {
            override fun onItem(item: Boolean?) {
                showCoinStore()
            }
        })

        // Categories and the starting balance come from the user session; later balance changes
        // arrive through onChange.
        binding.conversation.gifts.setCategories(UserSession.getInstance().getMainInfo().propCategories)
        binding.conversation.gifts.setCount(UserSession.getInstance().getUserAccount().gemsBalance, true)
        binding.conversation.gifts.setFragmentManager(childFragmentManager)
        binding.conversation.gifts.setOnVisionChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(canLike: Boolean, unLike: Boolean, type: Int) {
                ViewAnimators.updateWidgetsVisibility(binding.conversation.root, canLike, unLike)
            }
        })
        binding.conversation.gifts.setVideoView(true)
        // The hint animation is shifted 20 dp toward the end side, with the sign flipped for
        // right-to-left layouts.
        if (LayoutUtils.isRtlLayout()) {
            binding.conversation.lottieAnimationView.translationX = ResourceUtils.dpToPx(-20f).toFloat()
        } else {
            binding.conversation.lottieAnimationView.translationX = ResourceUtils.dpToPx(20f).toFloat()
        }
        binding.conversation.lottieAnimationView.visibility = View.VISIBLE
        binding.conversation.lottieAnimationView.playAnimation()

        // Submitted text is sent to the anchor through sendDirectMessage. Both the input view and
        // the gift panel report visibility changes through the same widget visibility helper.
        binding.conversation.inputView.setInputTextEventsListener(object : VideoChatInputView.InputTextListener {
            override fun onTextSubmitted(message: String) {
                sendDirectMessage(matchItem?.anchorInfo, message)
            }
        })
        binding.conversation.inputView.setOnVisionChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(canLike: Boolean, unLike: Boolean, type: Int) {
                ViewAnimators.updateWidgetsVisibility(binding.conversation.root, canLike, unLike)
            }
        })
    }

    /**
     * Opens the report dialog for the current anchor on the activity's fragment manager. Any
     * exception in building the cache or showing the dialog is swallowed.
     */
    fun reportUser() {
        try {
            binding.conversation.getRoot().buildDrawingCache()
            if (currentMatchItem() != null) {
                val userId = currentMatchItem()?.anchorInfo?.userId
                val avatar = currentMatchItem()?.anchorInfo?.avatar
                val dia = ReportDialog.newInstance(userId, avatar)
                dia.show(requireActivity().supportFragmentManager, "ReportDialog")
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Reads the "match_user_info" argument once and caches it. While it is still missing, every
     * call records an analytics event and closes the screen with a toast, so callers must also
     * handle the null return.
     */
    fun currentMatchItem(): MatchAnchorItem? {
        if (matchItem == null) {
            matchItem = arguments?.getSerializable("match_user_info") as MatchAnchorItem?
        }
        if (null == matchItem) {
            Analytics.trackEvent("match_user_info_error")
            showErrorAndExit(1, ResourceUtils.getString(R.string.call_failed), true)
        }
        return matchItem
    }

    /**
     * When RootNotifier reports a root and is active, opens the countdown page, passing the
     * reported value through unchanged.
     */
    override fun onRoot(root: String?) {
        if (RootNotifier.getSharedInstance().isActive) {
            val activity = activity
            if (activity != null) {
                CountDownManager.getInstance().openCountDownPage(activity, root)
            }
        }
    }

    /**
     * Records an accepted ring click, checks the anchor's video price against the balance, and
     * either opens recharge or starts the call with the live type from the arguments.
     */
    fun startCall() {
        AnalyticsTracker.trackRingClick("face_live", true)
        val userInfo = matchItem?.anchorInfo
        if (userInfo == null) {
            showErrorAndExit(0, null, true)
            return
        }

        val hasBalance = BalanceChecker.hasSufficientBalance(userInfo.videoChatPrice)
        if (!hasBalance) {
            showRechargeDialog()
            return
        }

        // The connecting and calling views are switched only when the call was actually started
        // with an attached activity.
        if (activity != null) {
            LiveManager.getInstance().startCall(userInfo, getLiveType())

            showConnecting()
            showCallingState()
        }
    }

    /**
     * Shows the coin store unless a visible instance with the same tag already exists, so repeated
     * taps open only one store.
     */
    fun showCoinStore() {
        val fragmentTag = "CoinStoreFragment"
        val storeFragment = childFragmentManager.findFragmentByTag(fragmentTag)
        if (storeFragment == null || !storeFragment.isVisible) {
            val userId = matchItem?.anchorInfo?.userId
            val paymentDialog = CoinStoreFragment.newInstance("face_live_fragment", userId)
            // The no-argument completion closes the screen if the call is already at state 0. It
            // then opens the countdown page with the store's tag when RootNotifier is active.
            paymentDialog.listener = object : ReadyCallback {
                override fun onComplete() {
                    val callState = LiveManager.getInstance().callState.value
                    if (callState != null && callState == 0) {
                        // 如果当前通话已经结束就直接关闭页面
                        showErrorAndExit(0, null, true)
                    }

                    if (RootNotifier.getSharedInstance().isActive) {
                        val activity = activity
                        if (activity != null) CountDownManager.getInstance().openCountDownPage(activity, fragmentTag)
                    }
                }

                override fun onComplete(isBalanceAvailable: Boolean) {
                    val callState = LiveManager.getInstance().callState.value


                    if (callState != null && callState == 0) {
                        // 如果当前通话已经结束就直接关闭页面
                        showErrorAndExit(0, null, true)
                    }
                }
            }
            paymentDialog.show(childFragmentManager, "CoinStoreFragment")
        }
    }


    /**
     * Adapts the conversation layout's LiveViewCallback to fragment actions: close opens the close
     * dialog, showLoading opens the report dialog, and hideLoading swaps the video views.
     */
    inner class ConversationActions : LiveViewCallback {
        override fun close() {
            showCloseDialog()
        }

        override fun showLoading() {
            reportUser()
        }

        override fun hideLoading() {
            swapVideoCanvases()
        }

        override fun onRetry() {
            LiveManager.getInstance().retry()
        }

        override fun onConnected() {
            binding.conversation.inputView.show()
        }

        /**
         * Marks the gift tip as seen in memory and in preferences the first time, then opens the
         * gift panel.
         */
        override fun onDisconnected() {
            if (!giftGuideShown) {
                giftGuideShown = true
                ConfigPreferences.getInstance().putBoolean2("video_gift_guide_has_show", true)
            }

            binding.conversation.gifts.show()
        }

        override fun onFailed() {
            showCoinStore()
        }

    }

    /** The connecting overlay's buttons (fragment_face_connect binds them to these). */
    interface FaceLiveListener {
        fun exit()
        fun startCall()
        fun openChat()
        fun hangUp()
    }

    /**
     * Handles the connecting layer's buttons. Exit only finishes the activity, while hangUp goes
     * through endCall so an active call is cancelled first.
     */
    inner class ConnectingActions : FaceLiveListener {
        /**
         * Opens a conversation with the anchor prefilled with "Hi!" and then ends the call
         * attempt. A detached fragment does nothing.
         */
        override fun openChat() {
            val activity = this@FaceLiveFragment.activity ?: return
            NabuConversationActivity.start(
                activity,
                NabuConversationActivity.buildConversationUri(currentMatchItem()?.anchorInfo?.userId, currentMatchItem()?.anchorInfo?.userName, "Hi!")
            )
            hangUp()
        }

        override fun hangUp() {
            endCall()
        }

        override fun exit() {
            finish()
        }

        override fun startCall() {
            this@FaceLiveFragment.startCall()
        }

    }

    companion object Factory {
        /**
         * The arguments carry "match_user_info", "anchor_online" and "live_type", which
         * currentMatchItem, readAnchorOnline and getLiveType read.
         */
        fun newInstance(args: Bundle): FaceLiveFragment {
            val fragment = FaceLiveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows the message if one is given and finishes the activity when the flag is set.
     * requireContext throws if the fragment is detached when a message is passed.
     */
    fun showErrorAndExit(day: Int, toast: String?, boolean: Boolean) {
        toast?.let {
            ToastUtils.show(requireContext(), it)
        }
        if (boolean) {
            activity?.finish()
        }
    }



    /**
     * Sends a gift in two steps: the server request first, then, if it returns true, the IM gift
     * message and its on-screen effect. Without an anchor id, nothing happens.
     */
    internal fun sendGift(prop: VPBProp) {
        val matchItem = currentMatchItem()
        val userId = matchItem?.anchorInfo?.userId
        if (userId == null) {
            return
        }

        // An insufficient balance for the gift's price opens the coin store instead of sending.
        val hasBalance = BalanceChecker.hasSufficientBalance(prop.gemsPrice)
        if (hasBalance) {
            ApiRequests.updateSettingWithExtra(
                roomId, userId, prop.id,
                object : TypedCallback<Boolean?> {
                    override fun onItem(item: Boolean?) {
                        val success = item
                        if (success == true) {
                            MessageHelper.sendGift(
                                userId,
                                currentMatchItem()?.anchorInfo?.userName,
                                prop,
                                object : TypedCallback<Any> {
                                    override fun onItem(item: Any?) {
                                        val result = item
                                        // A String result is treated as a failure and shown as a
                                        // toast. SVGA and animated gifts play in the effect views;
                                        // any other gift goes to ChatHelper's effect display.
                                        if (result is String) {
                                            ToastUtils.show(App.getContext(), R.string.send_gift_error)
                                        } else if (GiftImageHelper.isSvgaGift(prop) || GiftImageHelper.isAnimatedGift(prop)) {
                                            ActionHelper.playGiftAnimation(binding.conversation.effectView, binding.conversation.imgBroadcast, prop)
                                        } else {
                                            if (!GiftImageHelper.isAnimatedGift(prop)) {
                                                ChatHelper.getInstance().showGiftEffect(GiftImageHelper.toGiftEffect(prop))
                                            }
                                        }
                                    }
                                })

                            // 打赏完成后自动隐藏礼物区域
                            ViewAnimators.setVisibilityAnimated(binding.conversation.gifts, View.GONE)
                            // After a successful gift, the panel is hidden and any pending
                            // auto-hide post is removed, so it cannot fire again later.
                            binding.getRoot().removeCallbacks(hideCallback())
                        } else {
                            ToastUtils.show(App.getContext(), R.string.send_gift_error)
                        }
                    }
                })
            // The panel is hidden as soon as the request is issued, without waiting for its
            // result.
            binding.conversation.gifts.hide()
        } else {
            showCoinStore()
        }
    }


    /**
     * Empty text is dropped. Users who are not logged in are sent to the subscription screen
     * instead. Text that fails the content check is not sent, but the input still hides.
     */
    private fun sendDirectMessage(user: AnchorInfo?, message: String) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val loggedIn = UserSession.isLoggedIn
        if (!loggedIn) {
            NabuVipSubActivity.launch(requireContext(), "message_chat", "chat")
            return
        }

        val allowed = MessageHelper.isContentAllowed(requireContext(), message)
        if (allowed) {
            // 发送消息
            V2TIMManager.getInstance().sendC2CTextMessage(message, user?.userId, object : V2TIMValueCallback<V2TIMMessage?> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    // When no free messages remain, the server is also notified for this anchor,
                    // and its result is ignored.
                    val hasMsgs = AccountManager.getInstance().freeMsgsBalance > 0
                    if (!hasMsgs) {
                        ApiRequests.updateSetting(user?.userId, null, object : TypedCallback<Boolean?> {
                            override fun onItem(item: Boolean?) {}
                        })
                    }

                    // The line is added to the local list only after the IM send succeeds.
                    val chatMsg = ChatMsg(message, UserSession.currentLoginUser()?.userName)
                    addChatMessage(chatMsg)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    ToastUtils.show(App.getContext(), R.string.chat_send_failed)
                }
            })
        }

        // Reached for any non-empty message from a logged-in user, whether or not the content
        // check passed.
        binding.conversation.inputView.hide()
    }

    /**
     * Appends the message and scrolls to the last row. Before setupViews creates the adapter,
     * messages are silently dropped.
     */
    private fun addChatMessage(message: ChatMsg) {
        adapter?.let {
            it.addMessage(message)
            binding.conversation.rvMesage.scrollToPosition(it.itemCount - 1)
        }
    }

    /**
     * Removes the canvas's view from its current parent and returns that parent, or null when the
     * canvas or the parent is missing. swapVideoCanvases uses the returned parent to tell which
     * layout is current.
     */
    private fun detachFromParent(canvas: VideoCanvas?): ViewGroup? {
        if (canvas != null) {
            val parent = canvas.view.parent
            if (parent != null) {
                val group = parent as ViewGroup
                group.removeView(canvas.view)
                return group
            }
        }
        return null
    }
}
