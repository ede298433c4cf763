/*
 * Draws 24 thin vertical bars centered on the view's horizontal midline, first sized from a fixed
 * height table. While an animator runs, the bars ease toward heights shaped by a sine window over
 * each bar's position and by the amplitude passed to setAmplitude. onSizeChanged spaces the bars
 * evenly and maps each bar's x to a value in -1..1, and shuffling those targets scatters the
 * window shape across the bars. On each frame onDraw moves the amplitude, the values and the bar
 * edges by small fixed steps, so motion stays gradual. onDetachedFromWindow cancels both animators
 * and restores the table heights.
 */
package com.selnevex.chat.widget.recoder

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.selnevex.chat.R
import com.selnevex.chat.util.RandomUtil
import com.selnevex.chat.util.ResourceUtils
import java.util.Collections
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sin

class VoiceLineReplayView : View {

    private var paint: Paint? = null

    /**
     * Largest per-frame step of each currentValues entry toward its target. initAttributes sets it
     * to 0.02, so crossing the full -1..1 range takes 100 frames.
     */
    private var maxDelta = 0F
    //宽度

    private var viewWidth = 0

    //高度

    private var viewHeight = 0

    // 线的颜色
    private var lineColor = Color.WHITE


    // 需要绘制的线条数

    private var barCount = 0

    // 每一步的X坐标

    private var xPositions: FloatArray? = null

    /**
     * Per-bar positions in -1..1 fed to WindowFunction, eased toward targetValues one frame at a
     * time.
     */
    private var currentValues: MutableList<Float> = mutableListOf()

    /**
     * Starts with the same values as currentValues but shuffled, so each bar drifts toward another
     * bar's position.
     */
    private var targetValues: MutableList<Float> = mutableListOf()

    private var frameCounter: Long = 0

    /**
     * Scales the squared-amplitude bar height computed in onDraw.
     */
    private var amplitudeScale = 0.35f

    private var minHeight: Float = ResourceUtils.dpToPx(2F).toFloat()

    private var barWidth: Float = ResourceUtils.dpToPx(2F).toFloat()


    // Y轴中心线

    private var centerY = 0

    /**
     * Latest value from setAmplitude; currentAmplitude moves toward it by stepSize per drawn
     * frame.
     */
    private var targetAmplitude = 20

    private var bars = ArrayList<RectF>()

    private var currentAmplitude = 0F

    private var stepSize = 0f

    // 动画

    private var animator: ValueAnimator? = null

    private var idleAnimator: ValueAnimator? = null

    private var barStep = 0F

    /**
     * Idle height in dp for each bar index 0..23, one entry for each of the 24 bars onSizeChanged
     * builds.
     */
    private val barHeights = floatArrayOf(2F, 4F, 6F, 2F, 2F, 2F, 4F, 8F, 12F, 16F, 12F, 8F, 5F, 2F, 4F, 8F,4F, 2F, 9F, 5F, 2F, 2F, 2F, 2F)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    /**
     * 当前振幅逐步逼近目标振幅
     */
    private fun updateAmplitude() {
        // With stepSize 1, current 60 and target 20 go 59, 58 and onward until within 1, then snap
        // to exactly 20.
        if (abs(currentAmplitude - targetAmplitude) > stepSize) {
            if (currentAmplitude > targetAmplitude) {

                currentAmplitude -= stepSize

            } else {

                currentAmplitude += stepSize

            }


        } else {

            currentAmplitude = targetAmplitude.toFloat()

        }

    }

    private fun updateValues() {
        targetValues.forEachIndexed { index, targetValue ->
            val currentValue = currentValues[index]
            val delta = abs(currentValue-targetValue)
            // Example: current -0.5 and target 0.3 differ by 0.8, more than 0.02, so this frame
            // sets -0.48.
            if (delta > maxDelta) {
                if (currentValue > targetValue) {
                    currentValues.set(index, currentValue - maxDelta)
                }else {
                    currentValues.set(index, currentValue + maxDelta)
                }
            }else{
                currentValues.set(index, targetValue)
            }

        }
    }

    private fun cancelAnimator() {

        // Listeners are removed before cancel so no cancel or end callback runs for this view.
        animator?.let {

            it.removeAllUpdateListeners()

            it.removeAllListeners()

            it.cancel()
        }


    }

    private fun cancelIdleAnimator() {
        idleAnimator?.let {

            it.removeAllUpdateListeners()

            it.removeAllListeners()

            it.cancel()
        }


    }

    private fun shuffleTargets() {
        // Permutes the targets among the bars while currentValues keep their order, so each bar
        // slides toward a new target.
        Collections.shuffle(targetValues)

    }

    override fun onDraw(canvas: Canvas) {
        if (animator?.isRunning == true) {
            updateAmplitude()
            updateValues()
            // Covers all barCount + 1 bars, while the idle branch below runs 0 until barCount and
            // leaves the last bar as it is.
            for (i in 0..barCount) {
                val bar = bars[i]
                var percent = WindowFunction.computeWindow(currentValues[i])
                // Height is window × amplitude² × amplitudeScale × 0.01, never below half of
                // minHeight. For example, window 0.889 at amplitude 20 gives 0.889 × 400 × 0.35 ×
                // 0.01 ≈ 1.24 px before that floor.
                var barHeight2 = abs((percent * currentAmplitude).toFloat() * amplitudeScale * currentAmplitude * 0.01f).coerceAtLeast(minHeight / 2F)

                var distance = abs(bar.top-(centerY-barHeight2).toInt())
                // Each edge moves at most barStep toward its target per frame and snaps once
                // closer, so a bar grows or shrinks over several frames.
                if (distance> barStep) {
                    if (bar.top > (centerY-barHeight2).toInt()) {
                        bar.top = bar.top - barStep
                    }else{
                        bar.top = bar.top + barStep
                    }
                }else{
                    bar.top = (centerY-barHeight2).toInt().toFloat()
                }

                distance = abs(bar.bottom-(centerY+barHeight2).toInt())
                if (distance> barStep) {
                    if (bar.bottom > (centerY+barHeight2).toInt()) {
                        bar.bottom = bar.bottom - barStep
                    }else{
                        bar.bottom = bar.bottom + barStep
                    }
                }else{
                    bar.bottom = (centerY+barHeight2).toInt().toFloat()
                }
            }
        }else {
            idleAnimator?.let { idle ->
                if (idle.isRunning) {
                    for (i in 0 until barCount) {
                        val bar = bars[i]
                        // The idle target is the fixed table height, eased with the same stepping
                        // as above.
                        var barHeight2 = ResourceUtils.dpToPx(barHeights[i])/2F
                        var distance = abs(bar.top-(centerY-barHeight2).toInt())
                        if (distance> barStep) {
                            if (bar.top > (centerY-barHeight2).toInt()) {
                                bar.top = bar.top - barStep
                            }else{
                                bar.top = bar.top + barStep
                            }
                        }else{
                            bar.top = (centerY-barHeight2).toInt().toFloat()
                        }

                        distance = abs(bar.bottom-(centerY+barHeight2).toInt())
                        if (distance> barStep) {
                            if (bar.bottom > (centerY+barHeight2).toInt()) {
                                bar.bottom = bar.bottom - barStep
                            }else{
                                bar.bottom = bar.bottom + barStep
                            }
                        }else{
                            bar.bottom = (centerY+barHeight2).toInt().toFloat()
                        }
                    }
                }
            }

        }

        drawBars(canvas)

    }

    private fun drawBars(canvas: Canvas) {
        // Created on the first draw with the current lineColor; setLineColor updates it
        // afterwards.
        if (paint == null) {

            paint = Paint()

            paint?.apply {

                color = lineColor

                isAntiAlias = true

                style = Paint.Style.FILL

                isDither = true
            }
        }

        for (i in bars.size - 1 downTo 0) {
            val bar = bars[i]
            canvas.drawRect(bar, paint!!)
        }
    }




    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w, h, oldw, oldh)

        viewHeight = h

        viewWidth = w

        // 取出中心线

        centerY = h shr 1

        // 初始化数组

        xPositions = FloatArray(barCount + 1)

        targetValues = MutableList(barCount + 1){
            0F
        }

        var tempValues = mutableListOf<Float>()

        // 每减一个点需要平均分配到的宽度

        val gap = 1F * viewWidth / barCount

        bars.clear()
        for (i in 0..barCount) {
            val x = i * gap

            xPositions!![i] = x

            // Maps x to -1..1. With width 230 the gap is 10, so bar 5 at x = 50 gets 50/230 × 2 −
            // 1 ≈ -0.565, bar 0 gets -1 and bar 23 gets 1.
            targetValues[i] = x/viewWidth * 2F - 1F
            tempValues.add(x/viewWidth * 2F - 1F)

            val bar = ResourceUtils.dpToPx(barHeights[i])/2F
            // Rectangle barWidth wide, centered on x, extending half the table height above and
            // below centerY, with edges truncated to whole pixels.
            bars.add(RectF(x-barWidth/2F,(centerY-bar).toInt().toFloat(),x+barWidth/2F,(centerY+bar).toInt().toFloat()))
        }
        // currentValues keep the ordered positions, while the targets are shuffled next.
        currentValues = tempValues
        shuffleTargets()
    }



    /**
     * 修改振幅,提供更新走势并刷新View
     */

    fun setAmplitude(amplitude: Int) {
        // frameCounter is checked before it increments, so the targets reshuffle on calls 1, 61,
        // 121 and so on.
        if (frameCounter % 60 == 0.toLong()) {
            shuffleTargets()
        }
        frameCounter++
        targetAmplitude = amplitude
        postInvalidate()
    }

    fun setLineColor(lineColor: Int) {

        this.lineColor = lineColor

        paint?.color = lineColor

    }

    // XML自定义属性

    private fun initAttributes(attrs: AttributeSet?) {

        if (attrs != null) {

            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.VoiceLineReplayView, 0, 0
            )

            try {

                if (a.hasValue(0)) {

                    setLineColor(a.getColor(0, Color.WHITE))

                }

            } finally {

                a.recycle()

            }

        }

        stepSize = 1f
        // barCount 23 gives 24 bars, because onSizeChanged loops from 0 to barCount inclusive.
        barCount = 23
        barStep = ResourceUtils.dpToPx(0.5F).toFloat()
        maxDelta = 200F/10000F

        // Random starting amplitude, so the first animated frames ease from it toward
        // targetAmplitude.
        currentAmplitude = RandomUtil.randomInt(50, 100).toFloat()


    }

    /**
     * 恢复线条的初始位置
     */

    private fun resetBarPositions() {
        // Covers the bars that onSizeChanged adds, if any. Unlike there, edges
        // are not truncated to whole pixels.
        for (i in bars.indices) {

            val bar = ResourceUtils.dpToPx(barHeights[i])/2F
            bars[i].top = centerY-bar
            bars[i].bottom = centerY+bar
        }

    }

    object WindowFunction {
        // 使用SparseArray存储已计算的值
        private val factorCache = SparseArray<Double>()
        // sin(πx) 乘以 2/(x²+2)，后者按 x 缓存
        fun computeWindow(a: Float): Double {
            // Key is the input truncated to thousandths, e.g. 0.5 gives 500. Inputs sharing a key
            // reuse the first factor cached for it, while the sine is recomputed on every call.
            val key = (1000.0f * a).toInt()
            val x = a.toDouble()
            val sine = sin(PI * x)
            val factor: Double
            if (factorCache.indexOfKey(key) >= 0) {
                factor = factorCache[key]
            } else {
                factor = 2.0 / (x.pow(2.0) + 2.0)
                factorCache.put(key, factor)
            }
            // For a = 0.5, sin(π/2) = 1 and the factor is 2/2.25 ≈ 0.889, giving ≈ 0.889. At a =
            // ±1 the sine, and so the result, is about 0.
            return sine * factor
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
        cancelIdleAnimator()
        // Puts the bars back at their table heights, so a reattached view starts from the idle
        // shape.
        resetBarPositions()
    }
}
