/*
 * Draws a row of thin vertical bars whose heights follow a moving sine wave scaled by the current
 * voice amplitude. onSizeChanged lays out sampleCount + 1 evenly spaced bars and maps their x
 * positions into -1..1. setAmplitude stores a clamped target and requests a redraw. Each onDraw
 * turns elapsed time into a phase, eases currentAmplitude toward the target and resizes every bar
 * around centerY. onSizeChanged must run before onDraw, because the arrays and bars are created
 * there.
 */
package com.selnevex.chat.widget.recoder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.selnevex.chat.util.ResourceUtils
import kotlin.math.abs
import kotlin.math.pow

class VoiceLineView : View {
    private var startTimeMillis: Long = System.currentTimeMillis()
    private var viewWidth = 0
    private var centerY = 0
    private lateinit var xPositions: FloatArray
    private lateinit var normalizedXs: FloatArray
    private var paint: Paint? = null
    private val barWidth: Float
    private val minBarHeight: Float
    private var currentAmplitude = 0f
    private var targetAmplitude = 1 // 1-80;
    private val defaultPhaseDuration = 1200f // 一个周期时长
    private val defaultSampleCount = 24 // 越多越密集
    private val defaultAmplitudeScale = 5 // 音量放大
    private var sampleCount = 0
    private var amplitudeStep = 0f
    private var phaseDuration = 0f
    private var amplitudeScale = 0
    private var bars: MutableList<RectF>
    private val amplitudeFactor = 0.35f

    /**
     * Moves currentAmplitude toward the target by at most amplitudeStep per frame, and snaps to it
     * once within one step. For example, 50 toward 80 with a step of 2.2 gives 52.2.
     */
    private fun stepAmplitude() {
        val delta = abs(currentAmplitude - targetAmplitude)
        if (delta > amplitudeStep) {
            currentAmplitude += if (currentAmplitude > targetAmplitude) -amplitudeStep else amplitudeStep
        } else {
            currentAmplitude = targetAmplitude.toFloat()
        }
    }

    // Attenuation factor per sampled x, keyed by x * 1000
    private var waveCache: SparseArray<Double?> = SparseArray()
    private fun applyDefaults() {
        phaseDuration = defaultPhaseDuration
        amplitudeScale = defaultAmplitudeScale
        amplitudeStep = 2.2f
        sampleCount = defaultSampleCount
    }

    /**
     * The phase is taken mod 2, so one full wave cycle takes two phase units. The sine is damped
     * by 2/(x²+2): 1 at the center and 2/3 at the edges. The cache key truncates x to thousandths,
     * so x values closer than 0.001 share one entry.
     */
    private fun waveValue(x: Float, phase: Float): Double {
        val expValue = Math.sin(Math.PI * x - (phase % 2f) * Math.PI)
        val key = (x * 1000).toInt()
        val idx = waveCache.indexOfKey(key)
        val ampValue: Double
        if (idx >= 0) {
            ampValue = waveCache.get(key)!!
        } else {
            ampValue = 2.0 / (x.toDouble().pow(2.0) + 2.0)
            waveCache.put(key, ampValue)
        }
        return expValue * ampValue
    }

    constructor(context: Context?) : super(context) {
        bars = ArrayList()
        barWidth = ResourceUtils.dpToPx(2f).toFloat()
        minBarHeight = ResourceUtils.dpToPx(2f).toFloat()
        applyDefaults()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        bars = ArrayList()
        barWidth = ResourceUtils.dpToPx(2f).toFloat()
        minBarHeight = ResourceUtils.dpToPx(2f).toFloat()
        applyDefaults()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bars = ArrayList()
        barWidth = ResourceUtils.dpToPx(2f).toFloat()
        minBarHeight = ResourceUtils.dpToPx(2f).toFloat()
        applyDefaults()
    }

    override fun onDraw(canvas: Canvas) {
        // The phase grows by 1 every phaseDuration milliseconds (1200 by default).
        val phase = (System.currentTimeMillis() - startTimeMillis) / phaseDuration
        stepAmplitude()
        for (i in 0..sampleCount) {
            val bar = bars[i]
            // Height grows with the square of currentAmplitude. At 80, the peak half height is
            // 80·80·0.35·0.01 = 22.4 px times the wave value.
            val valueY = (currentAmplitude * waveValue(normalizedXs[i], phase)).toFloat() * amplitudeFactor * currentAmplitude * 0.01f
            // Keeps every bar at least minBarHeight tall, even where the wave crosses zero.
            val halfHeight: Float = Math.max(Math.abs(valueY), minBarHeight / 2)
            bar.top = (centerY - halfHeight).toInt().toFloat()
            bar.bottom = (centerY + halfHeight).toInt().toFloat()
        }
        drawBars(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        centerY = h shr 1
        xPositions = FloatArray(sampleCount + 1)
        normalizedXs = FloatArray(sampleCount + 1)
        // With 24 samples this gives 25 bars, from x = 0 up to x = w.
        val xStep = w * 1.0f / sampleCount
        // Bars are rebuilt for the new size
        bars.clear()
        for (i in 0..sampleCount) {
            val x = i * xStep
            xPositions[i] = x
            // Maps 0..viewWidth linearly onto -1..1, so the middle bar gets x = 0.
            normalizedXs[i] = x / viewWidth * 2 - 1
            bars.add(
                RectF(
                    x - barWidth / 2,
                    centerY - minBarHeight / 2,
                    x + barWidth / 2,
                    (centerY + minBarHeight / 2).toInt().toFloat()
                )
            )
        }
    }

    fun setAmplitude(amplitude: Int) {
        // Any call gives a target of 50 to 80. An input of 3 becomes 10·5 = 50, and 20 becomes
        // 100, which is capped at 80.
        targetAmplitude = Math.min(80, Math.max(10, amplitude) * amplitudeScale)
        postInvalidate()
    }

    /**
     * Resets the start time only on a change to VISIBLE, so the wave restarts at phase 0 each time
     * the view is shown.
     */
    override fun setVisibility(visibility: Int) {
        val wasVisible = getVisibility() == VISIBLE
        super.setVisibility(visibility)
        if (visibility == VISIBLE && !wasVisible) {
            startTimeMillis = System.currentTimeMillis()
        }
    }

    fun reset() {}

    private fun drawBars(canvas: Canvas) {
        // The paint is created lazily on the first draw and reused for all bars.
        if (paint == null) {
            paint = Paint()
            paint!!.color = Color.WHITE
            paint!!.isAntiAlias = true
            paint!!.style = Paint.Style.FILL
            paint!!.isDither = true
        }
        for (i in bars.size - 1 downTo 0) {
            val f = bars[i]
            canvas.drawRect(f, paint!!)
        }
    }
}
