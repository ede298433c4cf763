/*
 * Plays one anchor video inside a fragment, and puts locked videos behind an overlay that offers
 * unlocking with coins or through VIP. newInstance puts the AnchorVideoInfo into the arguments.
 * onViewCreated reads it, inflates the overlay into playerContainer, and then either plays the URL
 * or shows the overlay. An unlock fetches a playable URL from the server, hides the overlay and
 * calls playVideo, whose prepared callback fades out the loading bar and the cover. The fragment
 * listens to RootNotifier from onViewCreated until onDestroy.
 */
package com.selnevex.chat.module.user

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.common.callback.TypedCallback
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.pricing.CountDownManager
import app.pricing.RootNotifier
import app.databinding2.AnchorVideoBinding as FragmentAnchorVideoBinding
import app.databinding2.LayoutAnchorVideoLockedBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.account.AccountStatus as AccountManager
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.model.anchor.AnchorVideoInfo
import com.selnevex.chat.module.billing.coin.CoinStoreFragment
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.ToastUtils2
import com.selnevex.chat.util.ViewAnimators
import com.selnevex.chat.widget.player.VideoPlayer

class AnchorVideoFragment : BaseFragment<Presenter>(), VideoPlayer.OnPreparedListener, VideoPlayer.OnCompletionListener, RootNotifier.RootListener {

    /**
     * Set in createContentView, which must run before onViewCreated or onDestroy use it.
     */
    private lateinit var fragmentAnchorVideoBinding: FragmentAnchorVideoBinding
    /**
     * Inflated in onViewCreated straight into playerContainer, and showLockedView re-adds its root
     * later.
     */
    private lateinit var layoutAnchorVideoLockedBinding: LayoutAnchorVideoLockedBinding
    /**
     * Null until onViewCreated reads the arguments, and the click handlers read it only when a
     * button is clicked.
     */
    private var videoInfo: AnchorVideoInfo? = null


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listeners after release stops the player from calling back into a fragment
        // that is being destroyed.
        fragmentAnchorVideoBinding.videoView?.apply {
            release()
            setOnPreparedListener(null)
            setOnCompletionListener(null)
        }
        // Pairs with the addListener call in onViewCreated.
        RootNotifier.getSharedInstance().removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RootNotifier.getSharedInstance().addListener(this)
        layoutAnchorVideoLockedBinding = LayoutAnchorVideoLockedBinding.inflate(LayoutInflater.from(context), fragmentAnchorVideoBinding.playerContainer, true)
        layoutAnchorVideoLockedBinding.coinUnlockButton.setOnClickListener {
            // Without enough gems the coin store sheet opens and no request is made. If videoInfo
            // is null, the threshold falls back to 0.
            if (!AccountManager.getInstance().hasGemsAtLeast(videoInfo?.coins ?: 0)) {
                CoinStoreFragment.newInstance("private_video", "").show(childFragmentManager, "CoinStoreFragment")
            } else {
                // The server returns the playable URL. A null or empty one is treated as a failed
                // purchase, and the overlay stays in place.
                disposables.add(ApiRequests.fetchStringData(videoInfo?.uid, videoInfo?.id, object : TypedCallback<String?> {
                    override fun onItem(url: String?) {
                        if (!TextUtils.isEmpty(url)) {
                            ToastUtils2.makeToast(activity, R.string.successfully_unlocked, Toast.LENGTH_SHORT).show()
                            showLockedView(false)
                            playVideo(url)
                        } else {
                            ToastUtils2.makeToast(activity, R.string.purchase_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }))
            }
        }
        layoutAnchorVideoLockedBinding.vipUnlockButton.setOnClickListener {
            // Non-VIP users are sent to the subscription screen, while VIP users take the same
            // fetch-and-play path as the coin button.
            if (!AccountManager.getInstance().isVip) {
                NabuVipSubActivity.Launcher.launchWithStory(requireContext(), "private_video", "videoDetail", "", "")
            } else {
                disposables.add(ApiRequests.fetchStringData(videoInfo?.uid, videoInfo?.id, object : TypedCallback<String?> {
                    override fun onItem(url: String?) {
                        if (!TextUtils.isEmpty(url)) {
                            ToastUtils2.makeToast(activity, R.string.successfully_unlocked, Toast.LENGTH_SHORT).show()
                            showLockedView(false)
                            playVideo(url)
                        } else {
                            ToastUtils2.makeToast(activity, R.string.purchase_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }))
            }
        }
        videoInfo = arguments?.getParcelable("anchorVideoInfo")
        // Only locked == 1 counts as locked, and VIP users skip the overlay even then. For
        // example, locked 1 with a non-VIP account shows the overlay and plays nothing.
        if (videoInfo?.locked == 1) {
            if (AccountManager.getInstance().isVip) {
                showLockedView(false)
                playVideo(videoInfo?.url)
            } else {
                showLockedView(true)
            }
        } else {
            showLockedView(false)
            playVideo(videoInfo?.url)
        }
        // The blurred thumbnail sits behind the unlock buttons.
        ActionHelper.loadBlurred(layoutAnchorVideoLockedBinding.thumbnail,  videoInfo?.thumbnail, 25, 5)
    }

    override fun onRoot(root: String?) {
        // The page opens only while the notifier reports active and the fragment is attached to an
        // activity.
        if (RootNotifier.getSharedInstance().isActive) {
            activity?.let {
                CountDownManager.getInstance().openCountDownPage(it, root)
            }
        }
    }

    private fun playVideo(videoUrl: String?) {
        // The listeners are registered on every call, because an unlock can call this method well
        // after onViewCreated.
        fragmentAnchorVideoBinding.videoView.initPlayer()
        fragmentAnchorVideoBinding.videoView.setOnPreparedListener(this)
        fragmentAnchorVideoBinding.videoView.setOnCompletionListener(this)
        fragmentAnchorVideoBinding.videoView.setLooping(true)
        // A null URL becomes an empty path.
        fragmentAnchorVideoBinding.videoView.setVideoPath(videoUrl ?: "")
        fragmentAnchorVideoBinding.videoView.start()
        // The loading bar shown here stays visible until onPrepared fades it out.
        ViewAnimators.fadeView(fragmentAnchorVideoBinding.loadingBar, true)
    }

    override fun onPrepared(mediaPlayer: VideoPlayer?) {
        ViewAnimators.fadeView(fragmentAnchorVideoBinding.loadingBar, false)
        ViewAnimators.fadeView(fragmentAnchorVideoBinding.coverImage, false)
    }

    override fun onCompletion(mediaPlayer: VideoPlayer?) {
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        fragmentAnchorVideoBinding = FragmentAnchorVideoBinding.inflate(inflater, container, false)
        return fragmentAnchorVideoBinding.root
    }

    private fun showLockedView(show: Boolean) {
        if (show) {
            // The container is cleared first because the overlay root is already its child from
            // inflation, and adding a view that still has a parent throws.
            fragmentAnchorVideoBinding.playerContainer.removeAllViews()
            fragmentAnchorVideoBinding.playerContainer.addView(layoutAnchorVideoLockedBinding.root)
            ViewAnimators.fadeView(fragmentAnchorVideoBinding.playerContainer, true)
        } else {
            // Hiding fades the whole container, overlay included, instead of removing the overlay.
            ViewAnimators.fadeView(fragmentAnchorVideoBinding.playerContainer, false)
        }
    }

    companion object {

        fun newInstance(anchorVideo: AnchorVideoInfo?): Fragment {
            val fm = AnchorVideoFragment()
            val b = Bundle()
            // This key must match the one read in onViewCreated.
            b.putParcelable("anchorVideoInfo", anchorVideo)
            fm.arguments = b;
            return fm
        }
    }
}
