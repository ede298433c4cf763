/*
 * Shows a full-screen countdown offer for one purchasable item, over a looping background video.
 * onCreate registers for recharge broadcasts and countdown ticks, loads items through a
 * SkuPlacementCallback view model and shows the first one. A tap on the purchase text starts a
 * purchase through the same view model, and a successful result closes the screen. Each countdown
 * tick rewrites the remaining-time text, and the screen finishes when the count reaches zero.
 * Unless launched with the auto flag, the root layout animates in from the lower right and
 * animates back out before finishing; onDestroy undoes the registrations made in onCreate.
 */
package com.selnevex.chat.module.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding2.CountdownBinding as ActivityCountdownBinding
import app.billing.state.PurchaseViewModel
import app.pricing.CountDownManager
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.util.LocaleManager
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils2
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.widget.player.VideoPlayer
import java.lang.ref.SoftReference

class CountDownActivity : NabuBaseActivity(), CountDownManager.CountDownListener,
    VideoPlayer.OnPreparedListener, VideoPlayer.OnCompletionListener {

    private lateinit var binding: ActivityCountdownBinding
    private var screenWidth = 0
    private var bottomOffset = 0
    private var resultReceiver: ResultReceiver? = null
    /**
     * Comes from the "auto" extra. When true, there is no entrance animation, and back closes the
     * screen at once with no transition.
     */
    private var autoStart = false
    /**
     * Set on the first back press so that later presses or left-icon taps during the exit
     * animation do nothing.
     */
    private var exiting = false
    /**
     * Time of the last accepted purchase tap, used to drop repeated taps.
     */
    private var lastClickTime: Long = 0
    private var source: String? = null
    private var rootName: String? = null

    /**
     * Any broadcast delivered here closes the screen. The shared countdown is also cancelled, but
     * only when MultiPaymentManager reports the intent as a successful recharge.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (MultiPaymentManager.shared.isRechargeSuccess(intent)) {
                CountDownManager.getInstance().cancel()
            }
            finish()
        }
    }

    private var viewModel: SkuPlacementCallback? = null
    /**
     * First item of the latest list from the view model; purchase taps are ignored while it is
     * null.
     */
    private var selectedSku: SkuItem? = null

    override fun onBackPressed() {
        if (!exiting) {
            exiting = true

            // In auto mode the screen closes at once, and overridePendingTransition(0, 0)
            // suppresses the system transition.
            if (autoStart) {
                super.onBackPressed()
                finish()
                overridePendingTransition(0, 0)
                return
            }
            // Otherwise the reverse animation runs, and finish happens in its onAnimationEnd.
            playSlideAnimation(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountdownBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        // Both registrations here are undone in onDestroy, so the receiver and listener do not
        // outlive the screen.
        MultiPaymentManager.shared.registerRechargeReceiver(finishReceiver)
        CountDownManager.getInstance().addListener(this)
        source = intent.getStringExtra("source")
        rootName = intent.getStringExtra("root")
        // init reads source and rootName, so the two extras must be read before this call.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            SkuPlacementCallback::class.java
        )
        viewModel?.init(this, source, rootName, supportFragmentManager, false, null, null, null)
        viewModel?.skuItems?.observe(this, object : Observer<List<SkuItem>> {
            override fun onChanged(skuItems: List<SkuItem>) {
                // Only the first item is shown, and an empty list leaves the views unchanged.
                if (skuItems != null && skuItems.size > 0) {
                    selectedSku = skuItems[0]
                    binding.confirmText.text = selectedSku?.counts.toString()
                    binding.cancelText.text = selectedSku?.price.toString()
                    // The discount is a fraction: for example, 0.3 becomes 30 in count_down_off.
                    // The time text is only made visible here and is never hidden again by this
                    // observer.
                    if ((selectedSku?.discount ?: 0.toFloat()) > 0) {
                        binding.timeText.visibility = View.VISIBLE
                        binding.timeText.text = getString(
                            R.string.count_down_off,
                            ((selectedSku?.discount ?: 0.toFloat()) * 100).toInt()
                        )
                    }
                }
            }
        })
        viewModel?.purchaseResult?.observe(this, object : Observer<PurchaseViewModel.PurchaseResult> {
            override fun onChanged(purchaseResult: PurchaseViewModel.PurchaseResult) {
                // Result 1 cancels the countdown, clears the UserSession login user, sends
                // RESULT_OK through the receiver from the launch intent and finishes. Any other
                // value only shows the failure toast, and the screen stays open.
                if (purchaseResult.result == 1) {
                    CountDownManager.getInstance().cancel()
                    ToastUtils2.makeToast(
                        this@CountDownActivity,
                        R.string.purchase_success,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    UserSession.getInstance().clearLoginUser()
                    resultReceiver?.send(Activity.RESULT_OK, null)
                    finish()
                } else {
                    ToastUtils2.makeToast(
                        this@CountDownActivity,
                        R.string.purchase_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        binding.leftIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        binding.descText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore taps within a second of the previous one
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < 1000) {
                    return
                }
                lastClickTime = System.currentTimeMillis()
                // A purchase starts only after an item has loaded and while the activity is still
                // alive.
                if (selectedSku != null && ViewUtils.isActivityAlive(this@CountDownActivity)) {
                    viewModel?.purchase(this@CountDownActivity, selectedSku)
                }
            }
        })

        // The display width becomes the horizontal start point of the entrance animation.
        val displaySize: Point = CountDownManager.getInstance().getDisplaySize()
        screenWidth = displaySize.x
        // Vertical start point: 41dp plus the display height minus half the gap between safe
        // screen height and screen width. With a height of 1500, a safe height of 2000 and a width
        // of 1080, this is 1500 - 460 = 1040, plus 41dp.
        bottomOffset =
            ResourceUtils.dpToPx(41f) + (displaySize.y - (ViewUtils.getSafeScreenHeight() - ViewUtils.getScreenWidth(
                this
            )) / 2)
        // The cast expects the receiver that launch always puts into the intent.
        resultReceiver = intent.getParcelableExtra<Parcelable>("resultReceiver") as ResultReceiver
        autoStart = intent.getBooleanExtra("auto", false)

        if (!autoStart) {
            playSlideAnimation(false)
        }

        // Builds a raw-resource URI for the background video and opens and closes it through
        // RawResourceDataSource before handing it to the player. Any exception is only logged, and
        // the screen runs without video.
        try {
            val dataSource: DataSpec =
                DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.vip_store_bg))
            val dataSource2: RawResourceDataSource = RawResourceDataSource(this)
            dataSource2.open(dataSource)
            val videoPath = dataSource2.uri.toString()
            dataSource2.close()
            binding.videoView.initPlayer()
            binding.videoView.setOnPreparedListener(this)
            binding.videoView.setOnCompletionListener(this)
            binding.videoView.setLooping(true)
            binding.videoView.setVideoPath(videoPath)
            binding.videoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player first, then unhooks the view model, countdown listener and recharge
        // receiver registered in onCreate.
        binding.videoView.release()
        viewModel?.disconnect()
        CountDownManager.getInstance().removeListener(this)
        MultiPaymentManager.shared.unregisterReceiverSafely(finishReceiver)
        ViewUtils.clearInputMethodFields(this)
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    /**
     * Receiver placed in the launch intent. Its result callback only calls the base
     * implementation.
     */
    class SoftResultReceive(handler: Handler, activity: Activity) : ResultReceiver(handler) {

        init {
            SoftReference<Activity?>(activity)
        }

        public override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
        }
    }

    /**
     * On entry, alpha and scale go from 0 to 1 while the layout moves from (screenWidth,
     * bottomOffset) to (0, 0) over 300 ms. On exit, all three values reverse and finish runs when
     * the animation ends.
     */
    private fun playSlideAnimation(exit: Boolean) {
        val alphaStart: Float = (if (exit) 1 else 0).toFloat()
        val alphaEnd: Float = (if (exit) 0 else 1).toFloat()
        val alpha: AlphaAnimation = AlphaAnimation(alphaStart, alphaEnd)

        // The alpha bounds double as scale factors. With no pivot given, scaling grows from the
        // layout's top-left corner.
        val scale = ScaleAnimation(
            alphaStart,
            alphaEnd,
            alphaStart,
            alphaEnd
        )

        val mScreenWidth = screenWidth
        val xStart = (if (exit) 0 else mScreenWidth).toFloat()
        val xEnd = (if (exit) mScreenWidth else 0).toFloat()

        val yStart = (if (exit) 0 else bottomOffset).toFloat()
        val yEnd = (if (exit) bottomOffset else 0).toFloat()
        val anim: TranslateAnimation = TranslateAnimation(xStart, xEnd, yStart, yEnd)

        val set: AnimationSet = AnimationSet(true)
        set.addAnimation(alpha)
        set.addAnimation(scale)
        set.addAnimation(anim)
        // Keeps the final state, so after the exit animation the layout stays invisible until the
        // activity closes.
        set.setFillAfter(true)
        set.setDuration(300)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (exit) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding.rootLayout.startAnimation(set)
    }

    /**
     * Example: 3725 seconds gives hours 1, minutes (3725 / 60) % 60 = 2 and seconds 5, which
     * becomes "01", "02", "05" in first_recharge_count_down. Under one hour, the two-value string
     * is used instead. A tick of zero finishes the screen without updating the text.
     */
    override fun onTick(seconds: Int) {
        if (seconds == 0) {
            finish()
            return
        }
        val hours = seconds / 3600
        // Hours are not wrapped, so 100 hours or more prints three or more digits.
        val hoursStr: String = String.format(
            LocaleManager.getInstance().locale,
            "%02d",
            hours
        )
        val minutesStr: String = String.format(
            LocaleManager.getInstance().locale,
            "%02d",
            (seconds / 60) % 60
        )
        val secondsStr: String = String.format(
            LocaleManager.getInstance().locale,
            "%02d",
            seconds % 60
        )
        val text = if (hours <= 0) {
            binding.skipText.resources.getString(
                R.string.first_recharge_count_down_in_hours,
                minutesStr,
                secondsStr
            )
        } else {
            binding.skipText.resources.getString(
                R.string.first_recharge_count_down,
                hoursStr,
                minutesStr,
                secondsStr
            )
        }
        binding.skipText.text = text
    }

    /**
     * The remaining listener callbacks have no work to do on this screen.
     */
    override fun onStatusChanged(status: Int) {
    }

    override fun onPrepared(iMediaPlayer: VideoPlayer?) {
    }

    override fun onCompletion(iMediaPlayer: VideoPlayer?) {
    }

    override fun onCancelled(cancelled: Boolean) {
    }

    override fun onPositionChanged(i1: Int, i2: Int) {
    }

    companion object CountDownLauncher {
        /**
         * Starts the screen with a result receiver, the auto flag and root, and suppresses the
         * transition. No "source" extra is added, so source reads null on this path.
         */
        fun launch(context: Activity, auto: Boolean, root: String?) {
            val intent: Intent = Intent(context, CountDownActivity::class.java)
            intent.putExtra("resultReceiver", SoftResultReceive(Handler(), context))
            intent.putExtra("auto", auto)
            intent.putExtra("root", root)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }
    }
}
