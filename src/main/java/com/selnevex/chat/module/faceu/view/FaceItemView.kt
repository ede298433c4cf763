package com.selnevex.chat.module.faceu.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding2.FaceItemBinding
import app.ui.facevip.ErrorLogger
import app.ui.facevip.MatchAnchorViewModel
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.faceu.UserClickLikeResponse
import com.selnevex.chat.data.model.match.MatchAnchorItem
import com.selnevex.chat.module.faceu.player.PlayerListener
import com.selnevex.chat.module.faceu.player.ShowVideoWrapPlayer
import com.selnevex.chat.util.DateUtils
import com.selnevex.chat.util.network.ApiClient
import com.selnevex.chat.widget.CountDownLineView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One anchor card of the face-match stack (FaceLayout). It shows the anchor's photo, name, age and
 * country. Once it is the top card, FaceLayout hands it the shared video player: the anchor's
 * video plays there while the count-down line runs, and the card finishes (skip, count-down end,
 * video end) through Callback.onFinish. A like goes to the server and, when accepted, to
 * Callback.onLikeClicked.
 *
 * A user who is not VIP may watch as many new videos as the view model's free limit allows. Each
 * video watched for the first time is reported to the server, whose reply sets the new limit. With
 * no free views left, the card stays locked and asks for VIP instead.
 */
class FaceItemView(context: Context) : FrameLayout(context), PlayerListener, CountDownLineView.FinishListener {

    interface Callback {
        fun onFinish()

        fun showVipDialogIfNeeded()

        fun openVipBilling()

        fun onLikeClicked(anchor: MatchAnchorItem?, ret: UserClickLikeResponse?)
    }

    private val binding: FaceItemBinding = FaceItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val disposables = CompositeDisposable()
    private var anchor: MatchAnchorItem? = null
    private var faceViewModel: MatchAnchorViewModel? = null
    private var playedUrls: MutableSet<String>? = null
    private var callback: Callback? = null
    private var player: ShowVideoWrapPlayer? = null
    private var left = false
    private var liking = false

    init {
        // view_skip: leave this anchor for the next one.
        binding.bottomLayout.setOnClickListener { finish() }
        // iv_heart: like the anchor.
        binding.iconThree.setOnClickListener { like() }
        // view_unlock: shown while the video is locked.
        binding.bottomFrame.setOnClickListener { callback?.openVipBilling() }
        binding.bottomFrame.visibility = View.GONE
        binding.shimmerLayout.visibility = View.GONE
        binding.countDownLine.setListener(this)
    }

    fun setMatchAnchorItem(item: MatchAnchorItem) {
        anchor = item
        val info = item.anchorInfo
        // tv_name, tv_age, anchor_country, iv_photo and the video cover (video_bg).
        binding.tagOne.text = info?.userName ?: ""
        val age = DateUtils.getAgeInYears(info?.birthday)
        binding.nameText.text = if (age > 0) age.toString() else ""
        if (TextUtils.isEmpty(info?.country)) {
            binding.infoLayout.visibility = View.GONE
        } else {
            binding.infoLayout.visibility = View.VISIBLE
            binding.titleText.text = info?.country
        }
        if (!TextUtils.isEmpty(info?.avatar)) {
            binding.photoView.setImageURI(info?.avatar)
            binding.avatarPhoto.setImageURI(info?.avatar)
        }
    }

    fun setFaceViewModel(viewModel: MatchAnchorViewModel?) {
        faceViewModel = viewModel
    }

    /** The video urls already watched in this session, shared by all cards of the layout. */
    fun setPlayedUrl(urls: MutableSet<String>) {
        playedUrls = urls
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** True for a VIP anchor: FaceLayout then shows the VIP badges next to the video. */
    fun isVip(): Boolean = anchor?.isVip == true

    /** Called when this card becomes the top one: plays its video in the shared player. */
    fun setVideoPlayer(player: ShowVideoWrapPlayer) {
        this.player = player
        if (left) return
        val url = anchor?.videoUrl
        val watched = url != null && playedUrls?.contains(url) == true
        val freeViews = faceViewModel?.getLimitTimesValue() ?: 0
        if (!UserSession.isVipAccount && !watched && freeViews <= 0) {
            // No free views left: the video stays locked until the user becomes VIP.
            player.setListener(null)
            player.resetState()
            player.slideOut()
            binding.bottomFrame.visibility = View.VISIBLE
            callback?.showVipDialogIfNeeded()
            return
        }
        binding.bottomFrame.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
        player.slideBackIn()
        player.playUrl(url, this)
    }

    override fun onPrepared() {
        if (left) return
        hideLoading()
        val url = anchor?.videoUrl
        if (url != null && playedUrls?.add(url) == true && !UserSession.isVipAccount) {
            reportView()
        }
        binding.countDownLine.start()
    }

    override fun onCompletion() {
        if (!left) finish()
    }

    override fun onError(msg: String?) {
        if (left) return
        hideLoading()
        // The card still moves on after the count-down.
        binding.countDownLine.start()
    }

    /** End of the count-down line. */
    override fun onFinish() {
        if (!left) finish()
    }

    /** Stops the like hearts' animation. */
    fun stopPulse() {
        binding.lottieOne.cancelAnimation()
        binding.lottieTwo.cancelAnimation()
    }

    /** Stops everything this card runs; it is then gone for good. */
    fun onLeave() {
        left = true
        disposables.clear()
        binding.countDownLine.setListener(null)
        binding.countDownLine.stop()
        hideLoading()
        val player = player
        if (player != null && player.livePlayProListener === this) {
            player.setListener(null)
            player.resetState()
        }
        this.player = null
    }

    private fun finish() {
        if (left) return
        onLeave()
        callback?.onFinish()
    }

    private fun hideLoading() {
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
    }

    /** Reports a newly watched video; the reply is the free views left. */
    private fun reportView() {
        val uid = anchor?.anchorInfo?.userId ?: return
        val api = ApiClient.retrofit.create(AccountApi::class.java)
        disposables.add(api.getOnCams(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!AccountUtils.isError(response)) {
                    faceViewModel?.setLimitFromBalance(response.data)
                }
            }, ErrorLogger))
    }

    private fun like() {
        val item = anchor ?: return
        val uid = item.anchorInfo?.userId ?: return
        if (left || liking) return
        liking = true
        val api = ApiClient.retrofit.create(AnchorApi::class.java)
        disposables.add(api.likeUser(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                liking = false
                if (!left && !AccountUtils.isError(response)) {
                    // The call starts: the card stops counting down until FaceLayout ends the chat.
                    binding.countDownLine.stop()
                    callback?.onLikeClicked(item, response.data)
                }
            }, { throwable ->
                liking = false
                ErrorLogger.accept(throwable)
            }))
    }
}
