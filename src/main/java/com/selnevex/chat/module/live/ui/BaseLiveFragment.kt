package com.selnevex.chat.module.live.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.common.callback.TypedCallback
import app.databinding2.VideoPlayerBinding2
import app.databinding2.VideoRoomBinding
import app.pricing.BalanceChecker
import app.pricing.CountDownManager
import app.pricing.RootNotifier
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.module.message.conversation.MessageHelper
import com.selnevex.chat.util.ToastUtils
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

        binding.playerControls.closeIcon.setOnClickListener { onCancelCall() }
        binding.playerControls.actionLayout.setOnClickListener { hangUp() }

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

        waitTimer = object : CountDownTimer(WAIT_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                waitTimer = null
                if (LiveManager.getInstance().callState.value != 5) onTimeUp()
            }
        }.start()
    }

    override fun onDestroyView() {
        stopTimer()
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
        if (LiveManager.getInstance().callState.value == 0) {
            finishWithMessage(0, null, true)
        } else {
            LiveManager.getInstance().cancelCall()
        }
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
                finishWithMessage(0, null, true)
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
                } else {
                    ToastUtils.show(App.getContext(), R.string.send_gift_error)
                }
            }
        })
    }

    companion object {
        /** Seconds to wait for the anchor before onTimeUp(). */
        const val WAIT_SECONDS = 60
    }
}
