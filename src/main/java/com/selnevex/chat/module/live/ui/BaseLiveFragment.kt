package com.selnevex.chat.module.live.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.common.callback.ParamCallback
import app.common.callback.TypedCallback
import app.ui.dialog.ReportDialog
import app.databinding2.VideoPlayerBinding2
import app.databinding2.VideoRoomBinding
import app.pricing.BalanceChecker
import app.pricing.CountDownManager
import app.pricing.RootNotifier
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.EventBusProvider
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.chat.ChatMsg
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.module.live.adapter.ChatMsgAdapter
import com.selnevex.chat.module.live.callback.LiveViewCallback
import com.selnevex.chat.module.live.view.VideoChatInputView
import com.selnevex.chat.module.message.conversation.MessageHelper
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import countdown.listener.ReadyCallback

/**
 * The base of the one-anchor call screens (CallWaitingFragment, VideoCallFragment,
 * MockLiveFragment2). The anchor comes from the "other_user_info" argument and the live type from
 * "live_type". The screen shows the waiting scroll, then the connecting overlay (waiting for the
 * anchor), then the conversation layer once LiveManager reaches call state 5. With no answer
 * within [WAIT_SECONDS], onTimeUp() runs.
 */
abstract class BaseLiveFragment : Fragment() {

    lateinit var binding: VideoPlayerBinding2

    /** The same binding, under the name the observers use. */
    val dataBinding: VideoPlayerBinding2 get() = binding

    val anchorInfo: AnchorInfo? by lazy { arguments?.getSerializable("other_user_info") as? AnchorInfo }

    val anchorInfoOf: AnchorInfo? get() = anchorInfo

    fun anchorInfo(): AnchorInfo? = anchorInfo

    val liveType: Int get() = arguments?.getInt("live_type") ?: 0

    /** Hides the anchor's gift request again (posted 12 s after it shows). */
    val hideAskGiftRunnable = Runnable {
        if (this::binding.isInitialized) binding.playerTop.rlContainer.visibility = View.GONE
    }

    private var waitTimer: CountDownTimer? = null
    private var chatAdapter: ChatMsgAdapter? = null
    private var closeDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        EventBusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    /** The coins changed (a billed minute, a gift): the gift panel's count and the countdown follow. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccount(bundle: AccountBundle) {
        if (!this::binding.isInitialized || LiveManager.getInstance().callState.value != 5) return
        binding.playerTop.gifts.setCount(bundle.account.gemsBalance, true)
        updateCountDown(bundle.account.gemsBalance)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VideoRoomBinding(null, inflater.inflate(R.layout.fragment_mock_live, container, false))
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerTop.root.visibility = View.GONE
        binding.playerControls.root.visibility = View.GONE
        binding.waitingLayout.root.visibility = View.VISIBLE
        onWaitingShown()

        binding.playerControls.iconLeft.visibility = View.VISIBLE
        binding.playerControls.iconLeft.setOnClickListener { onCancelCall() }
        binding.playerControls.actionLayout.setOnClickListener { hangUp() }
        binding.playerTop.setViewModel(RoomActions())

        val manager = LiveManager.getInstance()
        manager.statusInfo.observe(viewLifecycleOwner, Observer { info ->
            finishWithMessage(info.code, info.message, true)
        })
        manager.callState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                2, 3 -> showConnectingLayout()
                5 -> {
                    stopTimer()
                    binding.waitingLayout.root.visibility = View.GONE
                    binding.playerControls.root.visibility = View.GONE
                    binding.playerTop.root.visibility = View.VISIBLE
                    val activity = activity
                    val uid = anchorInfo?.userId?.toIntOrNull()
                    if (activity != null && uid != null) {
                        manager.setupRemoteVideo(activity, binding.playerTop.topContainer, uid)
                        manager.setupLocalVideo(activity, binding.playerTop.flBroadcast, uid)
                    }
                    showRoom()
                }
                // The call ended: the summary page replaces this one.
                6 -> {
                    stopTimer()
                    activity?.finish()
                    context?.let { NabuLiveActivity.startDefaultLive(it) }
                }
            }
        })
        manager.callDuration.observe(viewLifecycleOwner, BaseLiveFragmentCountdownObserver<Int>(this))
        manager.giftRequests().observe(viewLifecycleOwner, BaseLiveFragmentGiftObserver(this))
        // The anchor's lines in the call.
        manager.chatMessages().observe(viewLifecycleOwner, Observer { msg ->
            if (msg.userId == anchorInfo?.userId) addChatMessage(msg)
        })

        waitTimer = object : CountDownTimer(WAIT_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                waitTimer = null
                val manager = LiveManager.getInstance()
                if (manager.callState.value != 5) {
                    // No answer: the call ends on the server (its summary is what onTimeUp shows),
                    // and the screen goes as onTimeUp says.
                    manager.callState.removeObservers(viewLifecycleOwner)
                    manager.endCall()
                    onTimeUp()
                }
            }
        }.start()
    }

    override fun onDestroyView() {
        stopTimer()
        closeDialog?.dismiss()
        if (this::binding.isInitialized) binding.root.removeCallbacks(hideAskGiftRunnable)
        super.onDestroyView()
    }

    /** Shows the connecting overlay with the anchor's name and avatar. */
    open fun showConnectingLayout() {
        binding.waitingLayout.root.visibility = View.GONE
        binding.playerControls.root.visibility = View.VISIBLE
        anchorInfo?.let {
            binding.playerControls.titleText.text = it.userName
            binding.playerControls.avatarImage.setImageURI(it.avatar)
        }
        binding.playerControls.appearAnim.playAnimation()
    }

    /** Runs once the waiting scroll is shown, before the call connects. */
    open fun onWaitingShown() {}

    /** No answer in time. */
    open fun onTimeUp() {
        finishWithMessage(0, null, true)
    }

    /** Starts the call with the anchor (the answer button). */
    open fun hangUp() {
        val info = anchorInfo
        if (info == null) {
            finishWithMessage(0, null, true)
            return
        }
        LiveManager.getInstance().startCall(info, liveType)
        showCallingAnim()
    }

    open fun stopTimer() {
        waitTimer?.cancel()
        waitTimer = null
    }

    /** The close button: an idle call just closes, otherwise the call is cancelled. */
    open fun onCancelCall() {
        if (LiveManager.getInstance().callState.value != 0) {
            LiveManager.getInstance().cancelCall()
        }
        finishWithMessage(0, null, true)
    }

    open fun finishWithMessage(code: Int, message: String?, finishActivity: Boolean) {
        message?.let { ToastUtils.show(requireContext(), it) }
        if (finishActivity) activity?.finish()
    }

    fun showCallingAnim() {
        binding.playerControls.lottieView.visibility = View.VISIBLE
        binding.playerControls.lottieView.playAnimation()
    }

    /** The recharge dialog; the screen closes when the call is already over once it is done. */
    fun showRechargeDialog() {
        val dialog = LiveRechargeDialogFragment.newInstance(anchorInfo?.userId, "live_fragment", "", "", "")
        dialog.setResultCallback(object : ReadyCallback {
            override fun onComplete() {
                if (LiveManager.getInstance().callState.value == 0) finishWithMessage(0, null, true)
                val activity = activity
                if (RootNotifier.getSharedInstance().isActive && activity != null) {
                    CountDownManager.getInstance().openCountDownPage(activity, "LiveRechargeDialogFragment")
                }
            }

            override fun onComplete(isBalanceAvailable: Boolean) {
                if (LiveManager.getInstance().callState.value == 0) finishWithMessage(0, null, true)
            }
        })
        dialog.show(childFragmentManager, "tag_video_chat")
    }

    /** Sends [prop] to the anchor: charged on the server, then sent as a chat gift message. */
    fun sendGift(prop: VPBProp) {
        val userId = anchorInfo?.userId ?: return
        if (!BalanceChecker.hasSufficientBalance(prop.gemsPrice)) {
            showRechargeDialog()
            return
        }
        if (this::binding.isInitialized) {
            binding.playerTop.rlContainer.visibility = View.GONE
            binding.root.removeCallbacks(hideAskGiftRunnable)
        }
        ApiRequests.updateSettingWithExtra(LiveManager.getInstance().roomId.value, userId, prop.id, object : TypedCallback<Boolean?> {
            override fun onItem(item: Boolean?) {
                if (item == true) {
                    MessageHelper.sendGift(userId, anchorInfo?.userName, prop, object : TypedCallback<Any> {
                        override fun onItem(item: Any?) {
                            if (item is String) ToastUtils.show(App.getContext(), R.string.send_gift_error)
                        }
                    })
                    // The server took the gift's price: shown with the coins left.
                    LiveManager.getInstance().updateRemainCoins(AccountStatus.getInstance().gems - prop.gemsPrice)
                    if (this@BaseLiveFragment::binding.isInitialized) {
                        ActionHelper.playGiftAnimation(binding.playerTop.effectView, binding.playerTop.imgBroadcast, prop)
                    }
                } else {
                    ToastUtils.show(App.getContext(), R.string.send_gift_error)
                }
            }
        })
    }

    /** The call room once the call is on: the anchor, the gift panel, the text input and the chat. */
    private fun showRoom() {
        val room = binding.playerTop
        anchorInfo?.let {
            room.imgAvatar.setImageURI(it.avatar)
            room.topLabelView.text = it.userName
            room.topHeaderView.setImageResource(if (it.gender == 2) R.drawable.ic_female else R.drawable.ic_male)
        }
        room.ivBroadcast.visibility = View.GONE
        // The room shows only while the call is on: there is no call to make again from it.
        room.ivLiveCall.visibility = View.GONE
        room.count.setText(R.string.guide_send_gift)
        room.gifts.setFragmentManager(childFragmentManager)
        room.gifts.setOnItemClickListener(object : ParamCallback<VPBProp> {
            override fun onValue(value: VPBProp?) {
                value?.let { sendGift(it) }
                room.gifts.hide()
            }
        })
        room.gifts.setOnRechargeClickListener(object : TypedCallback<Boolean> {
            override fun onItem(item: Boolean?) {
                showRechargeDialog()
            }
        })
        room.gifts.setVideoView(true)
        room.gifts.setCategories(UserSession.getInstance().getMainInfo().propCategories)
        room.gifts.setCount(AccountStatus.getInstance().gems, false)
        room.inputView.setInputTextEventsListener(VideoChatInputView.InputTextListener { sendText(it) })
        if (chatAdapter == null) chatAdapter = ChatMsgAdapter()
        room.rvMesage.adapter = chatAdapter
        updateCountDown(AccountStatus.getInstance().gems)
    }

    /** With 3 minutes or less of coins left at the anchor's price, the clock counts them down. */
    private fun updateCountDown(gems: Long) {
        val price = anchorInfo?.videoChatPrice ?: 0
        val clock = binding.playerTop.ccdView
        val minutes = if (price > 0) gems / price else Long.MAX_VALUE
        if (minutes > 3) {
            clock.stop()
            clock.visibility = View.GONE
        } else {
            clock.stop()
            clock.startCountDown(TimeUnit.MINUTES.toMillis(minutes + 1))
            clock.visibility = View.VISIBLE
        }
    }

    /** A line to the anchor over IM, shown in the call's chat once sent. */
    private fun sendText(message: String) {
        if (message.isEmpty()) return
        val userId = anchorInfo?.userId
        if (MessageHelper.isContentAllowed(requireContext(), message)) {
            V2TIMManager.getInstance().sendC2CTextMessage(message, userId, object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                    addChatMessage(ChatMsg(message, UserSession.currentLoginUser()?.userName, true))
                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtils.show(App.getContext(), R.string.chat_send_failed)
                }
            })
        }
        binding.playerTop.inputView.hide()
    }

    private fun addChatMessage(message: ChatMsg) {
        val adapter = chatAdapter ?: return
        adapter.addMessage(message)
        binding.playerTop.rvMesage.scrollToPosition(adapter.itemCount - 1)
    }

    /** Asks before ending the call. */
    private fun showCloseDialog() {
        if (closeDialog?.isShowing == true) return
        val view = layoutInflater.inflate(R.layout.dialog_video_chat_close, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        view.findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            dialog.dismiss()
            LiveManager.getInstance().endCall()
        }
        view.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dialog.dismiss() }
        closeDialog = dialog
        dialog.show()
    }

    /** The call room's buttons (fragment_conversation binds them to these). */
    inner class RoomActions : LiveViewCallback {
        override fun close() = showCloseDialog()

        override fun showLoading() {
            val info = anchorInfo ?: return
            ReportDialog.newInstance(info.userId, info.avatar).show(requireActivity().supportFragmentManager, "ReportDialog")
        }

        /** A tap on the small video: the user's own video and the host's trade places. */
        override fun hideLoading() {
            val room = binding.playerTop
            val full = room.topContainer.getChildAt(0) ?: return
            val small = room.flBroadcast.getChildAt(0) ?: return
            room.topContainer.removeAllViews()
            room.flBroadcast.removeAllViews()
            (small as? SurfaceView)?.setZOrderMediaOverlay(false)
            (full as? SurfaceView)?.setZOrderMediaOverlay(true)
            room.topContainer.addView(small)
            room.flBroadcast.addView(full)
        }

        override fun onRetry() {}

        override fun onConnected() {
            binding.playerTop.inputView.show()
        }

        override fun onDisconnected() {
            binding.playerTop.gifts.show()
        }

        override fun onFailed() = showRechargeDialog()
    }

    companion object {
        /** Seconds to wait for the anchor before onTimeUp(). */
        const val WAIT_SECONDS = 60
    }
}
