/*
 * Runs a face-matching screen. It shows a camera preview in a card, plays a matching animation
 * while MatchAnchorViewModel fetches a list of anchors, and passes those anchors to FaceLayout.
 * startMatch resets the gate flags, requests the list and starts the header animations. The
 * LiveData observer and the circle-scale CompletionListener both call revealAnchors, and it
 * proceeds only once dataLoaded and matchReady are both true, so whichever finishes second
 * triggers the reveal. The camera opens when message 10006 reaches the main-looper faceHandler
 * 1500 ms after onResume or a reveal, and onPause stops and detaches it. FaceLayout reports
 * loading, empty, finished and like events back through LayoutCallback, and an EventBus
 * subscription refreshes the VIP badges.
 */
package app.ui.facevip

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.cameraview.AspectRatio
import com.google.android.cameraview.CameraView
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHomeActivity
import com.selnevex.chat.app.App
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.EventBusProvider
import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.faceu.Balance
import com.selnevex.chat.data.model.faceu.UserClickLikeResponse
import com.selnevex.chat.data.model.match.MatchAnchorItem
import com.selnevex.chat.module.faceu.view.FaceLayout
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.ViewAnimators
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient
import com.selnevex.chat.util.network.NetworkUtils
import com.selnevex.chat.widget.AnimatedGradientDrawable
import com.selnevex.chat.widget.CircleScaleView
import app.databinding2.FragmentFaceBinding
import app.common.list.BaseFragment
import app.common.list.Presenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own Handler.Callback: faceHandler delivers messages to handleMessage on the main
 * thread.
 */
class FaceFragment : BaseFragment<Presenter>(), FaceLayout.LayoutCallback, EasyPermissions.PermissionCallbacks, Handler.Callback {

    /**
     * Set when onActivityResult sees request code 372 and cleared on the next onResume.
     */
    private var returnedFromSettings = false
    /**
     * When true, handleMessage never opens the camera and onPause skips the camera teardown. Under
     * NabuHomeActivity, initViews also hides the video card views and onPlayDelayed shows no left
     * VIP views.
     */
    private var hideVideo = false
    private var cameraView: CameraView? = null
    /**
     * Chooses between animated and immediate header swaps in startMatch. The textCoins tap sets it
     * to true only for the duration of its startMatch call.
     */
    private var coverRevealed = false
    /**
     * One of the two gates for revealAnchors. It is set when the view model delivers a list,
     * including an empty one, and cleared by startMatch.
     */
    private var dataLoaded = false
    private var pulseAnimator: ObjectAnimator? = null
    /**
     * Gradient shown in the video badge while FaceLayout loads. Its infinite animator is cancelled
     * and stripped of listeners before the drawable is dropped, so no update callback outlives it.
     */
    private var loadingDrawable: AnimatedGradientDrawable? = null
    /**
     * Latest non-empty anchor list waiting for revealAnchors. It is null after startMatch or after
     * an empty result.
     */
    private var pendingAnchors: List<MatchAnchorItem>? = null
    /**
     * Second reveal gate, set only by the circle-scale completion listener and cleared by
     * startMatch.
     */
    private var matchReady = false

    /**
     * Hides cameraMask as soon as a preview is live and fades it back on close, so the card shows
     * the mask whenever no preview is running.
     */
    private var cameraListener: CameraView.Callback = object : CameraView.Callback() {
        override fun onCameraOpened(cameraView: CameraView) {
            super.onCameraOpened(cameraView)
            val v = fragmentFaceBinding.cameraMask
            v.visibility = View.GONE
            Logger.d("FaceFragment", "onCameraOpened")
        }

        override fun onCameraClosed(cameraView: CameraView) {
            super.onCameraClosed(cameraView)
            Logger.d("FaceFragment", "onCameraClosed")
            ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.cameraMask, View.VISIBLE)
        }

        override fun onPictureTaken(cameraView: CameraView, data: ByteArray) {
            // do nothing
        }
    }

    /**
     * Detaches the camera view from whatever parent holds it. It does not stop the camera, so
     * onPause calls stop() first. A null view or one with no parent is left as is.
     */
    private fun removeCameraView() {
        val cameraView = cameraView
        if (cameraView != null) {
            if (cameraView.parent != null) {
                val parent = cameraView.parent as ViewGroup
                parent.removeView(this.cameraView)
            }
        }
    }

    /**
     * Builds the CameraView lazily, once per fragment, with a 2:3 aspect ratio and cameraListener.
     * It then reattaches the view to cardView so it fills the card. Detaching first is required
     * because ViewGroup.addView throws if the child already has a parent.
     */
    private fun createCameraView() {
        if (cameraView == null) {
            cameraView = CameraView(activity)
            cameraView!!.adjustViewBounds = true
            cameraView!!.setAspectRatio(AspectRatio.of(2, 3))
            cameraView!!.facing = 1
            cameraView!!.flash = 3
            cameraView!!.addCallback(cameraListener)
        }

        if (cameraView!!.parent != null) {
            removeCameraView()
        }

        fragmentFaceBinding.cardView.addView(cameraView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    companion object {
        fun newInstance(): FaceFragment {
            return FaceFragment()
        }
    }

    /**
     * Assigned in onCreateView. The handler and view model below are assigned in initViews, called
     * from onViewCreated, so any use before those callbacks throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentFaceBinding: FragmentFaceBinding
    private lateinit var faceHandler: Handler
    lateinit var faceViewModel: MatchAnchorViewModel

    /**
     * Fetches the balance on the io scheduler and delivers it on the main thread through
     * bindLifecycle. A response that AccountUtils does not flag as an error sets the view model's
     * limit. A failure is only printed.
     */
    private fun loadBalance() {
        val accountApi = ApiClient.retrofit.create(AccountApi::class.java)
        val balanceObservable = accountApi.balanceInfo
        balanceObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindLifecycle<ApiResponse<Balance>>())
                .subscribe(Consumer { response ->
                    if (!AccountUtils.isError(response)) {
                        faceViewModel.setLimitFromBalance(response.data)
                    }
                }, Consumer { throwable: Throwable -> throwable.printStackTrace() })
    }

    /**
     * Same animator teardown as in onFirstViewAdded, followed by hiding the badge container. It is
     * called from onEmpty, onDestroyView and updateAnchors.
     */
    private fun hideLoading() {
        if (loadingDrawable != null) {
            if (loadingDrawable!!.animator != null) {
                loadingDrawable!!.animator!!.cancel()
                loadingDrawable!!.animator!!.removeAllUpdateListeners()
                loadingDrawable!!.animator!!.removeAllListeners()
                loadingDrawable!!.animator = null
            }
            loadingDrawable = null
        }

        fragmentFaceBinding.videoBinding.root.visibility = View.GONE
    }

    /**
     * Sets FLAG_SECURE and ORs the show-when-locked, keep-screen-on and turn-screen-on flags into
     * the window attributes. Assigning the attributes back is what applies them. onPause clears
     * all four flags again.
     */
    private fun keepScreenOn() {
        if (ViewUtils.isActivityAlive(activity)) {
            if (activity?.window != null) {
                activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                var params = activity?.window?.attributes
                if (params != null) {
                    params.flags = params.flags or
                            (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                }

                activity?.window?.attributes = params
            }
        }
    }

    /**
     * Returns the header overlay to its pre-match state: card shown, content hidden, pulse stopped
     * and ring colors reset. Each animate().cancel() runs before the visibility is set, so an
     * in-flight property animation does not keep changing the view afterwards.
     */
    private fun resetCover() {
        fragmentFaceBinding.icVipLeft.visibility = View.GONE
        fragmentFaceBinding.coverVipLeft.visibility = View.GONE
        fragmentFaceBinding.faceLayout.stopPulse()
        fragmentFaceBinding.headerBinding.layoutCard.animate().cancel()
        fragmentFaceBinding.headerBinding.layoutCard.visibility = View.VISIBLE
        fragmentFaceBinding.headerBinding.layoutContent.animate().cancel()
        fragmentFaceBinding.headerBinding.layoutContent.visibility = View.GONE
        fragmentFaceBinding.headerBinding.imageGradientRing.resetColors()
        fragmentFaceBinding.headerBinding.root.animate().cancel()
        fragmentFaceBinding.headerBinding.root.visibility = View.VISIBLE
    }

    private fun updateVipBadges() {
        // This shows the VIP views for a logged-in VIP user and hides them otherwise.
        if (UserSession.isLoggedIn) {
            val status = AccountStatus.getInstance()
            if (status.isVip) {
                fragmentFaceBinding.ivSelfVip.visibility = View.VISIBLE
                fragmentFaceBinding.coverVip.visibility = View.VISIBLE
            } else {
                fragmentFaceBinding.ivSelfVip.visibility = View.GONE
                fragmentFaceBinding.coverVip.visibility = View.GONE
            }
        } else {
            fragmentFaceBinding.ivSelfVip.visibility = View.GONE
            fragmentFaceBinding.coverVip.visibility = View.GONE
        }
    }

    /**
     * The handler is created first because the callbacks below can post to it. The view model is
     * scoped to this fragment, and its observer is bound to viewLifecycleOwner, so list updates
     * stop when the view is destroyed. loadBalance runs only after faceViewModel exists, because
     * its result is written into it.
     */
    private fun initViews() {
        ViewUtils.addStatusBarPadding(fragmentFaceBinding.videoBinding.spacer)

        faceHandler = Handler(Looper.getMainLooper(), this)
        val viewModelProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        faceViewModel = viewModelProvider.get(MatchAnchorViewModel::class.java)
        faceViewModel.matchAnchorList.observe(viewLifecycleOwner, Observer<ListItemData<MatchAnchorItem>> { matchAnchorItemListItemData ->
            val anchors = matchAnchorItemListItemData.items
            if (anchors != null) {
                updateAnchors(anchors)
            }
        })
        loadBalance()

        fragmentFaceBinding.faceLayout.faceViewModel = faceViewModel

        fragmentFaceBinding.tvTitle.setOnClickListener { startMatch() }

        // Posted so that start() runs on a later main-loop pass, after the player view has been
        // attached.
        fragmentFaceBinding.videoPlayer.post { fragmentFaceBinding.videoPlayer.start() }

        fragmentFaceBinding.faceLayout.player = fragmentFaceBinding.videoPlayer
        fragmentFaceBinding.faceLayout.callback = this

        // Passing null still makes the header clickable, so it swallows taps instead of passing
        // them to the views beneath it.
        fragmentFaceBinding.headerBinding.root.setOnClickListener(null)

        // This path gets the animated card-to-content swap; a tap on tvTitle gets the immediate
        // one.
        fragmentFaceBinding.headerBinding.textCoins.setOnClickListener {
            coverRevealed = true
            startMatch()
            coverRevealed = false
        }

        // Only under NabuHomeActivity are the video views hidden or the VIP badges refreshed.
        // Other hosts keep the layout defaults.
        if (activity is NabuHomeActivity) {
            if (hideVideo) {
                fragmentFaceBinding.viewLine.visibility = View.INVISIBLE
                fragmentFaceBinding.cardView.visibility = View.INVISIBLE
                fragmentFaceBinding.cameraMask.visibility = View.INVISIBLE
                fragmentFaceBinding.videoShadow.visibility = View.INVISIBLE
                fragmentFaceBinding.noSoundLeft.visibility = View.INVISIBLE
                fragmentFaceBinding.cameraBorder.visibility = View.INVISIBLE
                fragmentFaceBinding.roundFrame.visibility = View.INVISIBLE
                fragmentFaceBinding.videoBinding.avatarFrame.visibility = View.GONE
            } else {
                updateVipBadges()
            }
        }

        ViewUtils.addStatusBarPadding(fragmentFaceBinding.spacer)
    }

    private fun cancelPulseAnimator() {
        if (pulseAnimator != null) {
            pulseAnimator!!.cancel()
        }
    }

    /**
     * Message 10006 opens the camera, but only with the camera permission, hideVideo false and a
     * live activity. If the view is already attached and open it returns early. Otherwise it
     * attaches and starts the view, and any exception is printed. Messages 10007 and 10008 fade
     * tvNoFace out and in. Every message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 10006) {
            if (EasyPermissions.hasPermissions(App.getContext(), Manifest.permission.CAMERA) && !hideVideo && activity != null) {
                val activity = activity
                if (activity == null || !activity.isFinishing) {
                    if (ContextCompat.checkSelfPermission(activity!!,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (cameraView != null &&
                                    cameraView!!.parent != null) {
                                if (cameraView != null && cameraView!!.isCameraOpened()) {
                                    return true
                                }
                            }
                            createCameraView()
                            cameraView?.start()
                            cameraView?.isCameraOpened()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            return true
        } else if (msg.what == 10007) {
            ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.tvNoFace, View.GONE)
            return true
        } else if (msg.what == 10008) {
            ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.tvNoFace, View.VISIBLE)
            return true
        } else {
            return true
        }
    }

    /**
     * For request 372 this re-applies the window flags through keepScreenOn and ends FaceLayout's
     * video chat.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 372) {
            returnedFromSettings = true
            keepScreenOn()
            fragmentFaceBinding.faceLayout.endVideoChat()
        }
    }

    /**
     * Registered here and unregistered in onDetach, so onUserAccountChanged is delivered for the
     * whole attach period, not just while the view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBusProvider.getInstance().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentFaceBinding = FragmentFaceBinding.inflate(inflater, container, false)
        return fragmentFaceBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBusProvider.getInstance().unregister(this)
    }

    /**
     * Removing every message and runnable (null token) keeps the delayed camera start, resetCover
     * and reveal cleanup from running after the view is gone. pulseAnimator is nulled so the next
     * startMatch rebuilds it against the new binding's imageAvatar.
     */
    override fun onDestroyView() {
        faceHandler.removeCallbacksAndMessages(null)
        hideLoading()
        cancelPulseAnimator()
        pulseAnimator = null
        super.onDestroyView()
    }

    /**
     * Schedules resetCover after 200 ms, or after 1500 ms while in a video chat, unless FaceLayout
     * is finishing. It drops any pending 10006 so the camera cannot open after the pause. It shows
     * the mask before stopping and detaching the camera, then clears the window flags set by
     * keepScreenOn.
     */
    override fun onPause() {
        if (!fragmentFaceBinding.faceLayout.isFinishing) {
            if (!fragmentFaceBinding.faceLayout.inVideoChat) {
                faceHandler.postDelayed(Runnable { resetCover() }, 200)
            } else {
                faceHandler.postDelayed(Runnable { resetCover() }, 1500)
            }
        }
        faceHandler.removeMessages(10006)
        if (!hideVideo && cameraView != null && (cameraView!!.parent != null || cameraView!!.isCameraOpened)) {
            try {
                ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.cameraMask, View.VISIBLE)
                cameraView?.stop()
                removeCameraView()
                cameraView?.isCameraOpened
            } catch (e: Exception) {
                // do nothing
            }
        }
        if (ViewUtils.isActivityAlive(activity)) {
            if (activity?.window != null) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
        }
        cancelPulseAnimator()
        fragmentFaceBinding.headerBinding.animationLottie.cancelAnimation()
        super.onPause()
    }

    /**
     * Clears FaceLayout's finishing state and schedules the camera start 1500 ms later.
     * handleMessage rechecks the permission at that point.
     */
    override fun onResume() {
        super.onResume()
        if (returnedFromSettings) {
            returnedFromSettings = false
        }
        fragmentFaceBinding.faceLayout.clearFinishing()
        faceHandler.sendMessageDelayed(faceHandler.obtainMessage(10006), 1500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {
    }

    /**
     * Always replaces any previous drawable with a fresh one, so an old animator cannot drive the
     * new badge. The animator runs from 0 to 2 over 3600 ms (value 1 at 1800 ms), repeats forever,
     * and passes the evaluator, both colors and the animation to updateColors on every frame.
     */
    override fun onFirstViewAdded() {
        fragmentFaceBinding.emptyLayout.visibility = View.VISIBLE

        if (loadingDrawable != null) {
            if (loadingDrawable!!.animator != null) {
                loadingDrawable!!.animator!!.cancel()
                loadingDrawable!!.animator!!.removeAllUpdateListeners()
                loadingDrawable!!.animator!!.removeAllListeners()
                loadingDrawable!!.animator = null
            }
            loadingDrawable = null
        }

        loadingDrawable = AnimatedGradientDrawable()

        fragmentFaceBinding.videoBinding.root.visibility = View.VISIBLE
        fragmentFaceBinding.videoBinding.badgeImage.setImageDrawable(loadingDrawable)
        if (loadingDrawable!!.animator == null) {
            val colorCache = intArrayOf(
                    ResourceUtils.getColor(R.color.match_bg_first_color),
                    ResourceUtils.getColor(R.color.match_bg_second_color)
            )
            val colorEvaluator = ArgbEvaluator()
            // The view model's list has no effect on this badge; updateAnchors hides it once a
            // list arrives, if it is still visible.
            val gradientAnimator = ValueAnimator.ofFloat(0f, 2f).setDuration(3600)
            gradientAnimator.repeatCount = ValueAnimator.INFINITE
            gradientAnimator.addUpdateListener { animation ->
                if (loadingDrawable != null) {
                    loadingDrawable!!.updateColors(colorEvaluator, colorCache, animation)
                }
            }
            loadingDrawable!!.animator = gradientAnimator
        }
        val gradientDrawable = loadingDrawable
        val gradientAnimator = gradientDrawable?.animator
        // start unless it is both started and running
        if ((gradientAnimator != null && !gradientAnimator.isStarted) ||
                (loadingDrawable?.animator != null && !loadingDrawable!!.animator!!.isRunning)) {
            loadingDrawable?.animator?.start()
        }
    }

    /**
     * The left VIP icon and cover stay visible until onAllFinished or resetCover hides them.
     */
    override fun onPlayDelayed() {
        if (!hideVideo && ViewUtils.isActivityAlive(activity)) {
            fragmentFaceBinding.icVipLeft.visibility = View.VISIBLE
            fragmentFaceBinding.coverVipLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Removes both the loading badge and emptyLayout, the reverse of what onFirstViewAdded shows.
     */
    override fun onEmpty() {
        hideLoading()
        fragmentFaceBinding.emptyLayout.visibility = View.GONE
    }

    override fun onAllFinished() {
        fragmentFaceBinding.icVipLeft.visibility = View.GONE
        fragmentFaceBinding.coverVipLeft.visibility = View.GONE
    }

    /**
     * Does nothing without an activity. With no network it only shows a toast. Without the camera
     * permission it requests it with code 6 and returns, so the match needs another tap after a
     * grant.
     */
    fun startMatch() {
        val activity = activity
        if (activity != null) {
            if (!NetworkUtils.isConnected(App.getContext())) {
                ToastUtils.showToast(App.getContext(), R.string.error_no_network_des)
            } else {
                if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(activity, "",
                            6, Manifest.permission.CAMERA)
                } else {
                    // Both gates and the pending list are cleared before fetching, so a reveal
                    // needs fresh data and a fresh circle completion from this attempt.
                    dataLoaded = false
                    matchReady = false
                    pendingAnchors = null
                    faceViewModel.fetchMatchAnchors()
                    fragmentFaceBinding.headerBinding.root.visibility = View.VISIBLE
                    if (coverRevealed) {
                        ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.headerBinding.layoutCard, View.GONE)
                        ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.headerBinding.layoutContent, View.VISIBLE)
                    } else {
                        fragmentFaceBinding.headerBinding.layoutCard.visibility = View.GONE
                        fragmentFaceBinding.headerBinding.layoutContent.visibility = View.VISIBLE
                    }
                    fragmentFaceBinding.headerBinding.root.post { }
                    keepScreenOn()
                    // Example: if the list arrives first, dataLoaded is already true, and this
                    // completion sets matchReady and performs the reveal. If the circle finishes
                    // first, the later updateAnchors performs it.
                    fragmentFaceBinding.headerBinding.viewCircleScale.setListener(object : CircleScaleView.CompletionListener {
                        override fun onComplete() {
                            matchReady = true
                            revealAnchors()
                        }
                    })
                    fragmentFaceBinding.headerBinding.viewCircleScale.start()
                    fragmentFaceBinding.headerBinding.animationLottie.playAnimation()
                    fragmentFaceBinding.headerBinding.imageGradientRing.playGradient()

                    // The pulse animator is built once per view and reused. Each cycle scales pulseView 1.0
                    // → 1.2 → 1.0 over 1000 ms and repeats indefinitely.
                    if (pulseAnimator == null) {
                        val pulseScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f)
                        val pulseScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f)
                        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(fragmentFaceBinding.headerBinding.imageAvatar, pulseScaleX, pulseScaleY)
                        pulseAnimator!!.repeatCount = ValueAnimator.INFINITE
                        pulseAnimator!!.duration = 1000
                    }
                    // The pulse starts only if it is neither started nor running, so repeated
                    // startMatch calls do not restart it mid-cycle.
                    if (pulseAnimator != null &&
                            !pulseAnimator!!.isStarted &&
                            pulseAnimator != null &&
                            !pulseAnimator!!.isRunning) {
                        pulseAnimator!!.start()
                    }

                }
            }
        }
    }

    /**
     * Runs only when both gates are set. It schedules the camera start 1500 ms later, begins
     * fading the header out, and hands pendingAnchors to FaceLayout. The header animations and
     * pulse stop 300 ms later, while the fade is under way.
     */
    fun revealAnchors() {
        if (dataLoaded && matchReady) {
            faceHandler.sendMessageDelayed(faceHandler.obtainMessage(10006), 1500)
            faceHandler.postDelayed(Runnable {
                fragmentFaceBinding.headerBinding.viewCircleScale.stop()
                fragmentFaceBinding.headerBinding.animationLottie.cancelAnimation()
                fragmentFaceBinding.headerBinding.imageGradientRing.resetColors()
                cancelPulseAnimator()
            }, 300)
            ViewAnimators.setVisibilityAnimated(fragmentFaceBinding.headerBinding.root, View.GONE)
            fragmentFaceBinding.faceLayout.addAnchors(pendingAnchors)
        }
    }

    /**
     * Hides the loading badge and shows emptyLayout if the badge is still visible. dataLoaded is
     * set even for an empty list, but no reveal is attempted here in that case. If the circle
     * completes afterwards, revealAnchors runs with pendingAnchors null.
     */
    private fun updateAnchors(anchors: List<MatchAnchorItem>?) {
        if (fragmentFaceBinding.videoBinding.root.visibility == View.VISIBLE) {
            hideLoading()
            fragmentFaceBinding.emptyLayout.visibility = View.VISIBLE
        }
        dataLoaded = true

        if (anchors == null || anchors.isEmpty()) {
            pendingAnchors = null
        } else {
            pendingAnchors = anchors
            revealAnchors()
        }
    }

    /**
     * Delivered on the main thread, so it may touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(accountBundle: AccountBundle) {
        updateVipBadges()
    }

    /**
     * Opens the live screen for a non-null anchor only while the fragment is attached. clickLike
     * may be null and is passed through as is.
     */
    override fun onLikeClicked(anchor: MatchAnchorItem?, clickLike: UserClickLikeResponse?) {
        if (context != null && anchor != null) {
            NabuLiveActivity.startFromMatch(this, anchor, clickLike)
        }
    }
}
