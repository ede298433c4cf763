/*
 * Decides, once the view exists, whether the call can start at once or needs a recharge first, by
 * checking the balance against the anchor's video chat price. The recharge dialog reports back
 * through rechargeCallback, which either starts the live call or closes the activity with a cancel
 * toast. While waiting, a chained avatar animation runs, and a blurred copy of the avatar fills
 * the background. Every animator started here goes into one list, so onDestroyView can stop them
 * all.
 */
package com.selnevex.chat.module.live.ui

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.pricing.BalanceChecker
import app.pricing.CountDownManager
import app.pricing.RootNotifier
import countdown.listener.ReadyCallback
import common.core.internal.functions.RunnableCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.selnevex.chat.R
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.ViewAnimators

class CallWaitingFragment : BaseLiveFragment() {
    /**
     * Holds each animator started by onWaitingShown, including the second one created when the
     * first finishes, so that teardown can cancel whichever ones are still alive.
     */
    private val animators: MutableList<ValueAnimator> = ArrayList<ValueAnimator>()

    /**
     * Result listener for the recharge dialog; every path through it ends in either starting the
     * call or finishing the activity.
     */
    private val rechargeCallback: ReadyCallback = object : ReadyCallback {
        override fun onComplete(isSuccess: Boolean) {
            if (isSuccess) {
                // anchorInfo is read again at callback time; if it is null, the activity closes
                // without a toast.
                val info = anchorInfo
                if (info == null) {
                    finishWithMessage(0, null, true)
                    return
                }
                // startLive is only called while the fragment is still attached to an activity.
                if (activity != null) {
                    LiveManager.getInstance().startLive(info, liveType)
                }
            } else {
                finishWithMessage(
                    0, ResourceUtils.getString(R.string.str_call_caller_cancel_tips), true
                )
            }
        }

        // Completion without a result: when RootNotifier's shared instance is active, the
        // count-down page opens first, tagged with the dialog's name, then the activity closes
        // with the cancel tips toast.
        override fun onComplete() {
            if (RootNotifier.getSharedInstance().isActive) {
                val activity = getActivity()
                if (activity != null) CountDownManager.getInstance()
                    .openCountDownPage(activity, "LiveRechargeDialogFragment")
            }
            finishWithMessage(
                0, ResourceUtils.getString(R.string.str_call_caller_cancel_tips), true
            )
        }
    }

    /**
     * Shows the recharge dialog for the anchor's userId in the child fragment manager, so the
     * dialog belongs to this fragment; its outcome arrives through rechargeCallback.
     */
    private fun showRechargeDialog2() {
        val userModel = this.anchorInfo
        if (userModel == null) {
            finishWithMessage(0, null, true)
            return
        }
        val fragment = LiveRechargeDialogFragment.Factory.newInstance(
            userModel.userId, "call_fragment", "", "", ""
        )
        fragment.setResultCallback(this.rechargeCallback)
        val supportFragmentManager = getChildFragmentManager()
        fragment.show(supportFragmentManager, "tag_video_chat")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userModel = this.anchorInfo
        if (userModel == null) {
            finishWithMessage(0, null, true)
            return
        }
        // If the balance covers videoChatPrice, the call starts directly; otherwise the recharge
        // dialog decides whether it starts.
        if (BalanceChecker.hasSufficientBalance(userModel.videoChatPrice)) {
            if (this.getActivity() != null) LiveManager.getInstance().startLive(
                userModel, liveType
            )
        } else {
            this.showRechargeDialog2()
        }
    }

    /**
     * After the base connecting layout is shown, the ripple, action buttons and spacer of the
     * player controls are hidden.
     */
    override fun showConnectingLayout() {
        super.showConnectingLayout()
        binding.playerControls.rippleBackground.setVisibility(View.GONE)
        binding.playerControls.actionLayout.setVisibility(View.GONE)
        binding.playerControls.spacer.setVisibility(View.GONE)
    }

    override fun onWaitingShown() {
        // Posting defers the animation to a later pass on the main thread, after the root layout's
        // pending work.
        binding.rootLayout.post(Runnable {
            animators.add(
                ViewAnimators.pulseAndScroll(
                    binding.waitingLayout.sv,
                    binding.waitingLayout.waitingIvAvatar,
                    object : RunnableCallback {
                        override fun run() {
                            // The second animator is created only when the first one completes,
                            // and it is tracked too; when it ends, both views are hidden.
                            animators.add(
                                ViewAnimators.animateYThenRun(
                                    binding.waitingLayout.waitingIvAvatar,
                                    object : RunnableCallback {
                                        override fun run() {
                                            binding.waitingLayout.sv.visibility = View.GONE
                                            binding.waitingLayout.waitingIvAvatar.visibility =
                                                View.GONE
                                        }
                                    })
                            )
                        }
                    })
            )
        })

        val user = this.anchorInfo
        if (user != null) {
            // The avatar view shows the plain image, while waitingIvBg loads the same URL through
            // BlurPostProcessor; passing the old controller lets Fresco reuse it.
            binding.waitingLayout.waitingIvAvatar.setImageURI(user.avatar)
            val context = context
            if (context != null) {
                val request = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(user.avatar)
                )
                    .setPostprocessor(
                        BlurPostProcessor(25, context, 100)
                    ).build()
                val controller: PipelineDraweeController =
                    (Fresco.newDraweeControllerBuilder().setImageRequest(request)
                        .setOldController(binding.waitingLayout.waitingIvBg.getController()))
                        .build() as PipelineDraweeController
                binding.waitingLayout.waitingIvBg.setController(controller)
            }
        }
    }

    /**
     * Closes the current activity, then opens the default live screen with this fragment's context
     * if it is still available.
     */
    override fun onTimeUp() {
        val activity = getActivity()
        if (activity != null) activity.finish()
        val context = getContext()
        if (context != null) NabuLiveActivity.Launcher.startDefaultLive(context)
    }

    /**
     * code is ignored, and a null message skips the toast; requireContext throws when detached, so
     * a message must only be passed while attached.
     */
    override fun finishWithMessage(code: Int, message: String?, finishActivity: Boolean) {
        if (message != null) ToastUtils.showToast(this.requireContext(), message)
        if (finishActivity) {
            val activity = getActivity()
            if (activity != null) activity.finish()
        }
    }


    override fun onDestroyView() {
        // The list is copied and cleared first, and listeners are removed before cancel, so end
        // callbacks (which add animators or touch binding views) do not run during teardown.
        val running = ArrayList<ValueAnimator>(animators)
        animators.clear()
        for (animator in running) {
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Attaches the given bundle as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle): CallWaitingFragment {
            val fragment = CallWaitingFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
