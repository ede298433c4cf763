/*
 * Runs a simulated live call on top of BaseLiveFragment, switching the anchor's live type through
 * LiveManager when created and keeping the player controls visible. Hanging up is gated: with no
 * anchor info the activity is closed, and if the balance cannot cover the anchor's video chat
 * price the recharge dialog is shown instead. When time runs out, this activity closes and the
 * default live screen starts. mTimer is only ever cancelled here, in stopTimer and onDestroy.
 */
package com.selnevex.chat.module.live.ui

import android.os.Bundle
import android.view.View
import com.selnevex.chat.R
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import app.analytics.AnalyticsTracker
import app.pricing.BalanceChecker
import java.util.Timer

class MockLiveFragment2 : BaseLiveFragment() {

    companion object {
        fun newInstance(arguments: Bundle): MockLiveFragment2 {
            return MockLiveFragment2().apply {
                this.arguments = arguments
            }
        }
    }

    private var mTimer: Timer? = null
    /**
     * Keeps this default only when anchorInfo() returns null in onCreate.
     */
    private var mType: Int = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        anchorInfo()?.let {
            // Runs only with anchor info present, so without it changeLiveType is never called.
            mType = liveType
            LiveManager.init().changeLiveType(it, mType)
        }
    }

    override fun onDestroy() {
        mTimer?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.playerControls.root.visibility = View.VISIBLE
    }

    override fun showConnectingLayout() {
        super.showConnectingLayout()
        dataBinding.playerControls.subtitleText.text = String.format(
            ResourceUtils.getString(R.string.face_calling_you),
            anchorInfo()?.userName
        )
    }

    override fun stopTimer() {
        super.stopTimer()
        AnalyticsTracker.trackRingClick("normal", false)
        mTimer?.cancel()
    }

    override fun hangUp() {
        AnalyticsTracker.trackRingClick("normal", true)
        val info = anchorInfo()
        // With no anchor there is no price to check, so the screen closes: the null result shows
        // no toast and replay true finishes the activity.
        if (info == null) {
            finishWithMessage(0, null, true)
            return
        }
        if (BalanceChecker.hasSufficientBalance(info.videoChatPrice).not()) {
            showRechargeDialog()
            return
        }
        // Ringing controls are hidden only after both checks pass, just before the base hang-up
        // runs.
        dataBinding.playerControls.rippleBackground.visibility = View.GONE
        dataBinding.playerControls.actionLayout.visibility = View.GONE
        dataBinding.playerControls.spacer.visibility = View.GONE
        super.hangUp()
    }

    /**
     * The code is ignored; a non-null result is toasted, and the activity finishes only when
     * replay is true.
     */
    override fun finishWithMessage(code: Int, result: String?, replay: Boolean) {
        if (result != null) {
            ToastUtils.show(requireContext(), result)
        }
        if (replay) {
            activity?.finish()
        }
    }

    override fun onTimeUp() {
        activity?.finish()
        context?.let { NabuLiveActivity.startDefaultLive(it) }
    }
}
