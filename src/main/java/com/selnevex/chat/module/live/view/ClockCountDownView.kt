/*
 * Shows a countdown number that appears with a scale-and-fade entrance, updates on each timer tick
 * and pulses once per tick. startCountDown replaces any earlier timer with an inner CountDownTick,
 * starts it, animates the view in and reports the start. Each tick writes the remaining interval
 * count to the text, may fire a RemainListener callback, and replays the pulse. The tick's
 * onFinish hides the view, clears the running flag and reports the finish, while stop only cancels
 * the pulse and timer and clears the flag, leaving the view visible and sending no finish
 * callback.
 */
package com.selnevex.chat.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import app.databinding2.ViewAlarmBinding2 as ViewAlarmBinding
import com.selnevex.chat.util.ViewAnimators
import java.util.concurrent.atomic.AtomicBoolean

class ClockCountDownView : FrameLayout {
    /**
     * Every constructor inflates this, so it is ready before any other method runs.
     */
    private lateinit var binding: ViewAlarmBinding
    private var countDownTimer: CountDownTimer? = null
    private var pulseAnimator: AnimatorSet? = null
    /**
     * Duration in ms of each entrance and pulse step; startPulse also derives its pause from it.
     */
    private var pulseDuration = 300
    /**
     * Whole intervals left, as last written by onTick; it keeps its last value after stop or
     * finish.
     */
    var tickCount = 0
        private set
    private var remainListener: RemainListener? = null
    private var countDownListener: CountDownListener? = null
    /**
     * Set true after the timer starts and false by stop or onFinish; isCountingDown reads it.
     */
    private var isRunning = AtomicBoolean(false)

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateBinding()
    }

    fun setCountDownListener(listener: CountDownListener?) {
        countDownListener = listener
    }

    fun setRemainListener(listener: RemainListener?) {
        remainListener = listener
    }

    fun isCountingDown(): Boolean {
        return isRunning.get()
    }

    private fun notifyStarted() {
        if (countDownListener == null) {
            return
        }
        countDownListener!!.onCountDownStarted()
    }

    fun notifyFinished() {
        if (countDownListener == null) {
            return
        }
        countDownListener!!.onCountDownFinished()
    }

    private fun inflateBinding() {
        binding = ViewAlarmBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private fun showWithAnimation() {
        // Starting from alpha 0 makes the fade run from invisible; the view's scale, its fade and
        // the text's scale all run together for pulseDuration.
        alpha = 0f
        visibility = VISIBLE
        val animator = ViewAnimators.combineAnimators(
            ViewAnimators.scaleAnimator(this, pulseDuration, AccelerateDecelerateInterpolator(), null, 0f, 1f),
            ViewAnimators.fadeAnimator(this, pulseDuration, AccelerateDecelerateInterpolator(), null, 0f, 1f),
            ViewAnimators.scaleAnimator(binding.tvText, pulseDuration, OvershootInterpolator(), null, 0f, 1f)
        )
        animator.start()
    }

    fun startPulse() {
        // The pulse is built once and reused: the text grows from 0.4 to 1 while fading in from
        // 0.8, waits, then grows from 1 to 2 while fading from 1 through 0.3 to 0.
        if (pulseAnimator == null) {
            val animator1 = ViewAnimators.scaleAnimator(binding.tvText, pulseDuration, OvershootInterpolator(), null, 0.4f, 1f)
            val animator2 = ViewAnimators.fadeAnimator(binding.tvText, pulseDuration, OvershootInterpolator(), null, 0.8f, 1f)
            val animator3 = ViewAnimators.scaleAnimator(binding.tvText, pulseDuration, OvershootInterpolator(), null, 1f, 2f)
            val animator4 = ViewAnimators.fadeAnimator(binding.tvText, pulseDuration, OvershootInterpolator(), null, 1f, 0.3f, 0f)
            val animator5 = ViewAnimators.combineAnimators(animator1, animator2)
            val animator6 = ViewAnimators.combineAnimators(animator3, animator4)
            // With pulseDuration 300 the pause is 1000 - 600 = 400 ms, so the whole pulse lasts
            // 300 + 400 + 300 = 1000 ms, matching the default one-second interval.
            animator6.startDelay = (1000 - pulseDuration * 2).toLong()
            pulseAnimator = AnimatorSet().apply { playSequentially(animator5, animator6) }
        }
        // A pulse still running from the previous tick is cancelled so that start begins again
        // from the first stage.
        if (pulseAnimator != null && pulseAnimator!!.isRunning) {
            pulseAnimator!!.cancel()
        }
        pulseAnimator?.start()
    }

    fun stop() {
        pulseAnimator?.cancel()
        countDownTimer?.cancel()
        countDownTimer = null
        isRunning.set(false)
    }

    private fun createTimer(millisInFuture: Long, interval: Long): CountDownTimer {
        return CountDownTick(millisInFuture, interval, interval)
    }

    /**
     * interval serves both as the timer's tick period and as the divisor for the displayed count.
     */
    fun startCountDown(millisInFuture: Long, interval: Long = 1000L) {
        // Cancelling first stops an earlier timer from going on ticking into the same text.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        val countDownTimer = createTimer(millisInFuture, interval)
        this.countDownTimer = countDownTimer
        countDownTimer.start()
        showWithAnimation()
        notifyStarted()
        isRunning.set(true)
    }

    inner class CountDownTick(millisInFuture: Long, countDownInterval: Long, private val interval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            visibility = GONE
            isRunning.set(false)
            notifyFinished()
        }

        override fun onTick(millisUntilFinished: Long) {
            // remaining whole intervals until the timer ends
            tickCount = (millisUntilFinished / interval).toInt()
            // For example, 25,400 ms left with a 1000 ms interval gives 25, because the division
            // truncates.
            binding.tvText.setText("$tickCount")
            // These checks compare tick counts, not seconds; they line up with seconds only when
            // interval is 1000 ms, and each fires on any tick whose count equals its value.
            if (tickCount == 20 && remainListener != null) {
                remainListener!!.onTwentySecondsLeft()
            }
            if (tickCount == 30 && remainListener != null) {
                remainListener!!.onThirtySecondsLeft()
            }
            startPulse()
        }
    }

    interface RemainListener {
        fun onTwentySecondsLeft()
        fun onThirtySecondsLeft()
    }

    interface CountDownListener {
        fun onCountDownFinished()
        fun onCountDownStarted()
    }
}
