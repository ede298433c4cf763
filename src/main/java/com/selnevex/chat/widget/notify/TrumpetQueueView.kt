package com.selnevex.chat.widget.notify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.selnevex.chat.app.session.EventBusHelper
import com.selnevex.chat.app.session.TrumpetInfoHolder
import app.databinding2.AbstractGiftMessageBinding as ViewTrumpetQueueBinding
import com.selnevex.chat.util.LayoutUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.widget.animtebtn.EaseInterpolator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows queued TrumpetInfo items one at a time: loads the gift image, slides the bar in, pauses,
 * and slides it out before the next one.
 */
class TrumpetQueueView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LifecycleObserver {

    var viewTrumpetQueueBinding: ViewTrumpetQueueBinding
    var queueHandler: QueueHandler
    var outerAnimator: ValueAnimator? = null
    var innerAnimator: ValueAnimator? = null
    /**
     * Set once per item at the pause point and reset in setGift; it also switches the alpha
     * formula from fade-in to fade-out.
     */
    var hasPaused = false
    /**
     * Read once at construction; every start, end and pause position depends on it.
     */
    var rtl = LayoutUtils.isRtlLayout()

    init {
        // Hidden by default, we'll show ourselves when required
        visibility = View.INVISIBLE

        // Inflate view
        val layoutInflater = LayoutInflater.from(getContext())
        viewTrumpetQueueBinding = ViewTrumpetQueueBinding.inflate(layoutInflater,this, true)

        // Queue handler
        queueHandler = QueueHandler(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enqueue(trumpetInfoEvent: TrumpetInfoHolder) {
        val trumpetInfo = trumpetInfoEvent.trumpetInfo
        queueHandler.queue.add(trumpetInfo)
        if (queueHandler.queue.size == 1) {
            queueHandler.sendEmptyMessage(0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listen to the host lifecycle
        if (context is LifecycleOwner) {
            val lifecycleOwner = context as LifecycleOwner
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Stop pending timers
        if (handler != null) {
            // Drops the pending posts (the 10 ms start and the 4 s and 1 s resumes) so nothing
            // resumes after the animators are canceled.
            handler.removeCallbacksAndMessages(null)
        }

        // Stop pending animations
        if (outerAnimator != null) {
            outerAnimator!!.cancel()
        }
        if (innerAnimator != null) {
            innerAnimator!!.cancel()
        }

        // Stop listening to the host lifecycle
        if (context is LifecycleOwner) {
            (((context as LifecycleOwner).lifecycle) as LifecycleRegistry).removeObserver(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Sets corresponding gift icon so it can be animated
     * @param trumpetInfo gift info
     */
    fun setGift(trumpetInfo: TrumpetInfo) {
        // Fetch decoded bitmap through Fresco
        val imageUrl = trumpetInfo.imageUrl ?: run {
            // Without an image there is nothing to show; skip to the next item
            queueHandler.queue.poll()
            queueHandler.sendEmptyMessage(0)
            return
        }
        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // Image could not be retrieved; release the data source and skip to the next item
                dataSource.close()
                post {
                    queueHandler.queue.poll()
                    queueHandler.sendEmptyMessage(0)
                }
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The subscriber runs on the delivering pipeline thread; post moves view work back
                // to this view's thread.
                post {

                    // Only proceed once the data source has finished
                    if(!dataSource.isFinished){
                        return@post
                    }

                    // Proceed showing the gift
                    bitmap?.let { nonNullBitmap ->
                        val bitmapCopy = Bitmap.createBitmap(nonNullBitmap) ?: run {
                            // If the bitmap can't be copied, skip to the next item
                            queueHandler.queue.poll()
                            queueHandler.sendEmptyMessage(0)
                            return@post
                        }

                        // Set data
                        dataSource.run {
                            viewTrumpetQueueBinding.ivGift.setImageBitmap(bitmapCopy)
                            visibility = View.VISIBLE
                            hasPaused = false
                            viewTrumpetQueueBinding.tvFrom.text = trumpetInfo.fromName
                            viewTrumpetQueueBinding.tvTo.text = trumpetInfo.toName

                            // Show and start animations
                            postDelayed({
                                viewTrumpetQueueBinding.llText.x = innerStart.toFloat()
                                startOuterAnimation()
                            }, 10)
                            // Releases the pipeline result once the bitmap has been handed to the
                            // ImageView.
                            dataSource.close()
                        }
                    }
                }
            }
        }, CallerThreadExecutor.getInstance())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        EventBusHelper.getEventBus().register(this)
    }

    /**
     * Clearing the queue and message 0 also discards items received before the stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        EventBusHelper.getEventBus().unregister(this)

        // Empty queue
        queueHandler.queue.clear()
        queueHandler.removeMessages(0)
    }

    /**-----------------
     * ANIMATION
     ------------------*/

    /**
     * Slides the whole view in, pauses it and then slides it out
     */
    private fun startOuterAnimation() {
        // LTR runs rootWidth down to -scrollWidth, entering at the right edge and leaving past the
        // left. RTL runs the other way.
        outerAnimator = ValueAnimator.ofInt(outerStart, outerEnd)
        outerAnimator?.interpolator = EaseInterpolator()
        outerAnimator?.addUpdateListener { valueAnimator ->
            visibility = View.VISIBLE
            val value = valueAnimator.animatedValue as Int
            viewTrumpetQueueBinding.llScroll.x = value.toFloat()

            // Animate alpha
            if ((!hasPaused && !rtl) || (hasPaused && rtl)) {
                // Fade-in for LTR, fade-out for RTL, e.g. rootWidth 1080, scrollWidth 600, value 780: (1080-780)/600 = 0.5.
                alpha = ((rootWidth - value) * 1.0f / scrollWidth)
            } else {
                // Fades out as the bar leaves for LTR, fades in for RTL, e.g. value -300 with scrollWidth 600: 300/600 =
                // 0.5.
                alpha = ((scrollWidth + value) * 1.0f / scrollWidth)
            }

            // Check pause position
            if (shouldPauseAt(value) && !hasPaused) {
                hasPaused = true
                outerAnimator?.pause()

                // Start the inner animation if the scroll fills the whole width
                if (scrollWidth == rootWidth) {
                    startInnerAnimation()
                } else {
                    // Otherwise, wait for a bit and proceed
                    postDelayed({ outerAnimator?.resume() }, 4000)
                }
            }

            // If animation complete, clear the queue and restart
            if (value == outerEnd) {
                queueHandler.queue.poll()
                queueHandler.sendEmptyMessage(0)
            }
        }
        // Time is proportional to the distance travelled, e.g. if dpToPx returns 3240, the
        // duration is 3240*1000/1000 = 3240 ms.
        val duration = ResourceUtils.dpToPx(
                (rootWidth + scrollWidth).toFloat()) * 1000f / OUTER_SPEED.toFloat()
        outerAnimator?.duration = duration.toInt().toLong()
        outerAnimator?.start()
    }

    /**
     * Determine if we are in the right position to pause
     * @param value Current value
     * @return should we pause?
     */
    private fun shouldPauseAt(value: Int): Boolean {
        // For RTL languages: if scroll is same width, we always pause
        // here, otherwise, stop at a determined position. For LTR languages: same logic,
        // but now everything is inverted: the left value is negative
        return if (rtl) {
            if (scrollWidth == rootWidth) {
                value > 0
            } else {
                // Pauses when the bar is centred, e.g. root 1080 and scroll 600 gives (1080-600)/2
                // = 240.
                value > (rootWidth - scrollWidth) / 2
            }
        } else {
            if (scrollWidth == rootWidth) {
                value < 0
            } else {
                value < (rootWidth - scrollWidth) / 2
            }
        }
    }

    /**
     * After the outer animation is paused, this animates the inner (scrolling text)
     */
    private fun startInnerAnimation() {
        // LTR scrolls the text from 0 to hsvWidth-textWidth (negative when the text overflows),
        // revealing its overflowing end.
        innerAnimator = ValueAnimator.ofInt(innerStart, innerEnd)
        innerAnimator?.interpolator = LinearInterpolator()
        innerAnimator?.addUpdateListener { valueAnimator ->
            val innerValue = valueAnimator.animatedValue as Int
            viewTrumpetQueueBinding.llText.x = innerValue.toFloat()

            // If last value, wait 1 second and resume
            if (innerValue == innerEnd) {
                postDelayed({ outerAnimator!!.resume() }, 1000)
            }
        }
        val innerDistance = (textWidth - hsvWidth).coerceAtLeast(0)
        // At INNER_SPEED 20, each converted unit takes 50 ms, so the text scrolls far slower than
        // the bar.
        val innerDuration = ResourceUtils.dpToPx(
                innerDistance.toFloat()) * 1000f / INNER_SPEED.toFloat()

        // Duration is in milliseconds
        innerAnimator?.duration = innerDuration.toInt().toLong()
        innerAnimator?.start()
    }

    /**-----------------
     * HELPER METHODS
     ------------------*/

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Children never receive touches; events go to this view's own onTouchEvent instead.
        return true
    }

    private val hsvWidth: Int
        get() = viewTrumpetQueueBinding.hsv.width

    private val rootWidth: Int
        get() = viewTrumpetQueueBinding.root.width

    private val scrollWidth: Int
        get() = viewTrumpetQueueBinding.llScroll.width

    private val textWidth: Int
        get() = viewTrumpetQueueBinding.llText.width

    private val outerStart: Int
        get() = if (rtl) -scrollWidth else rootWidth

    private val outerEnd: Int
        get() = if (rtl) rootWidth else -scrollWidth

    private val innerStart: Int
        get() = if (rtl) hsvWidth - textWidth else 0

    private val innerEnd: Int
        get() = if (rtl) 0 else hsvWidth - textWidth

    companion object {
        // Speeds used to derive the animation durations
        private const val OUTER_SPEED = 1000
        private const val INNER_SPEED = 20
    }
}
