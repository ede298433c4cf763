/*
 * Runs a press-and-hold voice recording overlay. A floating recorder bubble follows the finger,
 * and a round cancel target drifts toward it once the bubble rises near the target's rest line.
 * setTouchDispatcher installs the only touch listener, so it must be called before any gesture
 * works. ACTION_DOWN shows the bubble and starts the wave view and two endless animators; every
 * event moves the bubble and flips the cancel state; UP or CANCEL hides everything and stops the
 * animators. The listener writes isEnableCancel and animateValue, and calculateAnimator reads them
 * on each frame.
 */
package com.selnevex.chat.widget.recoder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.chat.common.databinding.ViewRecorderBinding
import app.chat.fragment.TouchDispatcher
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.widget.animtebtn.TensionInterpolator
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import java.util.concurrent.TimeUnit
import kotlin.math.min

class RecorderView : ConstraintLayout {

    lateinit var viewRecorderBinding: ViewRecorderBinding
    /**
     * Guards showRecorder and hideRecorder so each runs once per gesture, however many DOWN or UP
     * events arrive.
     */
    var isRecordShowing = false
    var invalidateAnimator: ValueAnimator? = null
    var calculateAnimator: ValueAnimator? = null
    var isEnableCancel = false
    /**
     * Easing progress from 0 to 1, raised by 0.005 each calculateAnimator frame, so a full glide
     * takes 200 frames. It is reset to 0 whenever the cancel state flips.
     */
    var animateValue = 0f

    var interpolator: Interpolator = TensionInterpolator(0.5f)

    /**
     * Places the bubble's center 90 dp above the raw touch point.
     */
    val offsetY = ResourceUtils.dpToPx(90F)
    var defaultHeight: Int = 0
    /**
     * Replaced in initView and again in onSizeChanged. For example, a height of 1600 px gives 0.3
     * * 1600 / 2 = 240 px.
     */
    var recordCancelDistance: Int = ResourceUtils.dpToPx(60F)
    var recordCancelRatio: Float = 0.3f
    /**
     * The cancel target rests at this fraction of the root height: 0.6 at the tallest height seen,
     * 0.45 when shorter.
     */
    var verticalBias = 0.6f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Listeners are removed before cancel so no further update frame moves recordCancel once the
     * gesture has ended. The fields stay non-null, but cancelled animators report not started, so
     * startAnimators builds new ones.
     */
    private fun cancelAnimators() {
        if (invalidateAnimator != null) {
            invalidateAnimator?.removeAllUpdateListeners()
            invalidateAnimator?.removeAllListeners()
            invalidateAnimator?.cancel()
        }
        if (calculateAnimator != null) {
            calculateAnimator?.removeAllUpdateListeners()
            calculateAnimator?.removeAllListeners()
            calculateAnimator?.cancel()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchDispatcher(viewDispatcher: TouchDispatcher) {
        viewDispatcher.setTouchDispatcher(viewRecorderBinding.recorder)
        viewRecorderBinding.recorder.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!isRecordShowing) {
                        showRecorder()
                    }
                    animateValue = 0f
                    // recordCancel's visibility doubles as the "gesture active" flag, so a
                    // repeated DOWN does not restart the wave or the animators.
                    if (viewRecorderBinding.recordCancel.visibility != View.VISIBLE) {
                        isClickable = true
                        isFocusable = true
                        viewRecorderBinding.waveView.start()
                        viewRecorderBinding.recordCancel.visibility = View.VISIBLE
                        startAnimators()
                        isEnableCancel = false
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Lifted in the cancel zone, or the touch taken away: the voice note is dropped
                    // (a plain lift on the voice button sends it, through its click).
                    if (isEnableCancel || event.action == MotionEvent.ACTION_CANCEL) {
                        AudioPlayer.getInstance().stopRecord()?.delete()
                    }
                    if (isRecordShowing) {
                        hideRecorder()
                    }
                    animateValue = 0f
                    // Puts the target back at its rest point. For a 1080x1600 root, a 200x200
                    // target and bias 0.6, that is x = 440, y = 860.
                    if (viewRecorderBinding.recordCancel.visibility != View.GONE) {
                        viewRecorderBinding.recordCancel.visibility = View.GONE
                        isClickable = false
                        isFocusable = false
                        viewRecorderBinding.recordCancel.x =
                            (viewRecorderBinding.root.width / 2 - viewRecorderBinding.recordCancel.width / 2).toFloat()
                        viewRecorderBinding.recordCancel.y =
                            ((viewRecorderBinding.root.height * verticalBias).toInt() - viewRecorderBinding.recordCancel.height / 2).toFloat()
                        cancelAnimators()
                        isEnableCancel = false
                    }
                }
                else -> {
                }
            }
            // A width of 0 means the recorder has not been laid out yet, so fixed 58 dp and 30 dp
            // offsets stand in for half its size.
            if (viewRecorderBinding.recorder.width == 0) {
                viewRecorderBinding.recorder.x = event.rawX - ResourceUtils.dpToPx(58F)
                viewRecorderBinding.recorder.y =
                    event.rawY - ResourceUtils.dpToPx(30f) - offsetY
            } else {
                viewRecorderBinding.recorder.x = event.rawX - viewRecorderBinding.recorder.width / 2
                viewRecorderBinding.recorder.y =
                    event.rawY - viewRecorderBinding.recorder.height / 2 - offsetY
            }
            if (viewRecorderBinding.recordCancel.visibility == View.VISIBLE) {
                val locationCancel = IntArray(2)
                viewRecorderBinding.recordCancel.getLocationInWindow(locationCancel)
                // A window location of (0, 0) is treated as not laid out, so the cancel check is
                // skipped.
                if (locationCancel[0] == 0 && locationCancel[1] == 0) {
                    return@setOnTouchListener false
                }
                val locationRecord = IntArray(2)
                viewRecorderBinding.recorder.getLocationInWindow(locationRecord)
                // Cancel applies while the bubble's top is above the rest line, or at most
                // recordCancelDistance below it. With a rest line of 960 and a distance of 240, a
                // top at 1150 gives dy 190 and cancels; a top at 1300 gives dy 340 and resets.
                val dy = locationRecord[1] - (viewRecorderBinding.root.height * verticalBias).toInt()
                if (dy <= recordCancelDistance) {
                    showCancelState()
                } else {
                    resetRecordState()
                }
            }
            // Not consuming the event lets the recorder's own touch handling run, which is how the
            // plain lift reaches its click.
            false
        }
    }

    private fun initView() {
        viewRecorderBinding = ViewRecorderBinding.inflate(LayoutInflater.from(context),
            this, false)
        addView(viewRecorderBinding.root)
        // Initial threshold from the status bar height; the first onSizeChanged overrides it with
        // a value based on the view's height.
        recordCancelDistance = (recordCancelRatio * ViewUtils.getStatusBarHeight()/2).toInt()
        // Sets the wave view's maximum to 60 seconds.
        viewRecorderBinding.waveView.setMaxProgress(
            TimeUnit.MILLISECONDS.toSeconds(
                60000L
            ).toInt()
        )
    }

    private fun hideRecorder() {
        viewRecorderBinding.apply {
            isRecordShowing = false
            hideView(recorder)
        }
    }

    private fun showRecorder() {
        viewRecorderBinding.apply {
            isRecordShowing = true
            showView(recorder)
        }
    }


    private fun showCancelState() {
        // Progress restarts only on the transition into cancel, not on every move event inside the
        // zone.
        if (!isEnableCancel) {
            animateValue = 0f
        }
        isEnableCancel = true
        viewRecorderBinding.recordCancel.setBackgroundResource(R.drawable.bg_oval_record_cancel)
    }

    private fun startAnimators() {
        if (invalidateAnimator != null) {
            // Prevents a second pair of animators from stacking on one that is still running.
            if (invalidateAnimator?.isStarted == true) return
            if (invalidateAnimator?.isRunning == true) return
        }

        // The animated values are unused; this only triggers postInvalidate every frame, looping
        // forever until cancelAnimators runs.
        invalidateAnimator = ValueAnimator.ofInt(0, 600)
        invalidateAnimator?.addUpdateListener { postInvalidate() }
        invalidateAnimator?.repeatCount = ValueAnimator.INFINITE
        invalidateAnimator?.repeatMode = ValueAnimator.RESTART
        invalidateAnimator?.duration = 10000L
        invalidateAnimator?.start()


        // The values from 0 to 6000 are never read; the infinite repeat just supplies a per-frame
        // callback.
        calculateAnimator = ValueAnimator.ofInt(0, 6000)
        calculateAnimator?.addUpdateListener { animation ->
            val rawCancel = IntArray(2)
                .apply { viewRecorderBinding.recordCancel.getLocationInWindow(this)}
            if (rawCancel[0] == 0 && rawCancel[1] == 0)
                return@addUpdateListener

            viewRecorderBinding.recorder.getLocationInWindow(IntArray(2))

            // The target is measured from its current position, so each frame moves it a fraction
            // f of the remaining gap. For example, with a 100 px gap and f = 0.2, the next center
            // lies 20 px closer.
            val targetCenterX =
                (viewRecorderBinding.recordCancel.x + viewRecorderBinding.recordCancel.width / 2).toInt()
            val targetCenterY =
                (viewRecorderBinding.recordCancel.y + viewRecorderBinding.recordCancel.height / 2).toInt()
            val currentCenterX =
                (viewRecorderBinding.recorder.x + viewRecorderBinding.recorder.width / 2).toInt()
            val currentCenterY =
                (viewRecorderBinding.recorder.y + viewRecorderBinding.recorder.height / 2).toInt()

            // In cancel state the target is pulled toward the bubble's center.
            if (isEnableCancel) {
                animateValue += 0.005F
                animateValue = min(1F, animateValue)
                val f = interpolator.getInterpolation(animateValue)
                val transitionCenterX = targetCenterX + (currentCenterX - targetCenterX) * f
                viewRecorderBinding.recordCancel.x =
                    transitionCenterX - viewRecorderBinding.recordCancel.width / 2

                val transitionCenterY = targetCenterY + (currentCenterY - targetCenterY) * f
                viewRecorderBinding.recordCancel.y =
                    transitionCenterY - viewRecorderBinding.recordCancel.height / 2
            } else {
                // Otherwise it eases back toward the rest point at the root's horizontal center
                // and height * verticalBias.
                animateValue += 0.005F
                animateValue = min(1F, animateValue)
                val f = interpolator.getInterpolation(animateValue)
                viewRecorderBinding.recordCancel.x =
                    targetCenterX + (viewRecorderBinding.root.width / 2 - targetCenterX) * f -
                            viewRecorderBinding.recordCancel.width / 2
                viewRecorderBinding.recordCancel.y =
                    targetCenterY + ((viewRecorderBinding.root.height * verticalBias).toInt() - targetCenterY) * f -
                            viewRecorderBinding.recordCancel.height / 2
            }
        }
        calculateAnimator?.repeatCount = ValueAnimator.INFINITE
        calculateAnimator?.repeatMode = ValueAnimator.RESTART
        calculateAnimator?.duration = 1000L
        calculateAnimator?.start()
    }


    private fun resetRecordState() {
        // Mirror of showCancelState: progress restarts only when leaving cancel state.
        if (isEnableCancel) {
            animateValue = 0f
        }
        isEnableCancel = false
        viewRecorderBinding.recordCancel.setBackgroundResource(R.drawable.bg_oval_record)
    }

    /**
     * Stops the per-frame callbacks and clears the flags if the view leaves the window
     * mid-gesture.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimators()
        isEnableCancel = false
        isRecordShowing = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the new height, so the threshold tracks the current size.
        recordCancelDistance = (recordCancelRatio * height/2).toInt()

        // defaultHeight keeps the tallest height seen, so any shorter size selects the 0.45 bias.
        if (defaultHeight < h) {
            defaultHeight = h
        }

        // update vertical bias
        verticalBias = if (h < defaultHeight){
            0.45F
        } else {
            0.6F
        }

        // reset bias
        val set = ConstraintSet()
        set.clone(this)
        set.setVerticalBias(R.id.record_cancel, verticalBias)
        set.applyTo(this)
        setConstraintSet(null)
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
        // The bubble starts 70 dp lower at zero scale and grows upward into place over 340 ms.
        // Animating alpha back to 1 undoes hideView's fade.
        view.translationY = ResourceUtils.dpToPx(70F).toFloat()
        view.scaleX = 0f
        view.scaleY = 0f
        view
            .animate()
            .alpha(1f)
            .scaleY(1f)
            .scaleX(1f)
            .translationY(0f)
            .setDuration(340L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            .start()
    }

    /**
     * Fades over 250 ms and only then sets GONE, so the bubble stays visible while it fades.
     */
    private fun hideView(view: View) {
        view.animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    view.visibility = View.GONE
                }
            })
            .start()
    }
}
