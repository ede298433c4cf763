/*
 * Runs the screen for an outgoing video call. On view creation it writes 2 into the shared
 * LiveManager call state, and the cancel and hang-up handlers read that state back to choose
 * between closing the activity, starting a call and ending one. hangUp needs an anchor and enough
 * balance before it calls startCall, then swaps the ring controls for the calling animation.
 * Closing goes through finishWithMessage, and a timeout also opens the default live screen.
 */
package com.selnevex.chat.module.live.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.pricing.BalanceChecker
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.ToastUtils

class VideoCallFragment : BaseLiveFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value lives in LiveManager rather than this fragment, so onCancelCall and hangUp see
        // 2 unless another writer changes it first.
        LiveManager.getInstance().callState.value = 2
    }

    override fun onCancelCall() {
        AnalyticsTracker.trackRingClick("auto_call", false)
        val callState: Int? = LiveManager.getInstance().callState.value
        // State 0 only finishes the activity and state 2 finishes it and ends the call. Null or
        // any other value ends the call but leaves the activity open.
        if (callState != null && callState == 0) {
            finishWithMessage(0, null, true)
        } else if (callState != null && callState == 2) {
            finishWithMessage(0, null, true)
            LiveManager.getInstance().endCall()
        } else {
            LiveManager.getInstance().endCall()
        }
    }

    override fun hangUp() {
        AnalyticsTracker.trackRingClick("auto_call", true)
        val anchor: AnchorInfo? = anchorInfo
        if (anchor == null) {
            finishWithMessage(0, null, true)
            return
        }
        if (!BalanceChecker.hasSufficientBalance(anchor.videoChatPrice)) { //无钱
            showRechargeDialog()
            return
        }
        val state: Int? = LiveManager.getInstance().callState.value
        // Null or any non-zero state starts a call, so right after onViewCreated (state 2) this
        // branch runs. Only state 0 closes the screen.
        if (state == null || state != 0) {
            val frontAnchor: AnchorInfo? = anchorInfo
            // No call is started without an anchor or a host activity, and the method returns with
            // no message.
            if ((frontAnchor == null || activity == null)) {
                return
            }
            LiveManager.getInstance().startCall(frontAnchor, liveType)
            // Hides the ring controls so only the calling animation stays on screen.
            dataBinding.playerControls.rippleBackground.visibility = View.GONE
            dataBinding.playerControls.actionLayout.visibility = View.GONE
            dataBinding.playerControls.spacer.visibility = View.GONE
            showCallingAnim()
        } else {
            finishWithMessage(0, null, true)
        }
    }

    /**
     * The code argument is ignored here, and a null message shows no toast.
     */
    override fun finishWithMessage(code: Int, message: String?, shouldFinish: Boolean) {
        if (message != null) {
            ToastUtils.show(requireContext(), message)
        }
        if (shouldFinish) {
            activity?.finish()
        }
    }

    override fun onTimeUp() {
        activity?.finish()
        // The null check covers a fragment already detached from its host.
        val context: Context? = context
        if (context != null) {
            NabuLiveActivity.startDefaultLive(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Passes the bundle through unchanged as the fragment arguments.
         */
        fun newInstance(bundle: Bundle): VideoCallFragment {
            val fragment = VideoCallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
