/*
 * Draws a horizontal countdown bar that shrinks toward its centre over duration ms. start()
 * records a start time, and each onDraw computes the elapsed time and sizes the bar in proportion
 * to the time left. The bar is a 2dp-high rect drawn with mPaint, or mBitmap drawn into the bar's
 * bounds when one is set. The view keeps invalidating while startTime is set. On reaching
 * duration, startTime is reset to 0 and the listener is notified.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.selnevex.chat.util.ResourceUtils

class CountDownLineView : View {
    constructor(context: Context) : super(context, null) {
        mPaint = Paint()
        mPaint?.color = Color.parseColor("#4DFFFFFF")
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mPaint = Paint()
        mPaint?.color = Color.parseColor("#4DFFFFFF")
    }

    @JvmField
    var listener: FinishListener? = null
    /**
     * Returns this, so it can be chained with setDuration.
     */
    fun setListener(listener: FinishListener?): CountDownLineView {
        this.listener = listener
        return this
    }

    fun setDuration(duration: Long): CountDownLineView {
        this.duration = duration
        return this
    }

    /**
     * Replaces the translucent default bar color with an opaque one.
     */
    fun setProgressColor() {
        mPaint?.setColor(Color.parseColor("#FFED6116"))
    }

    /**
     * While true, curTime is frozen, so the bar holds its width even though redraws continue.
     */
    var stop = false
    @JvmField
    var duration: Long = 12000 //ms
    var curTime = 0L
    var startTime = 0L

    var mPaint: Paint? = null

    var mBitmap: Bitmap? = null
    var _2dp = ResourceUtils.dpToPx(2f)
    var src = Rect()
    var dst = Rect()
    override fun onDraw(canvas: Canvas) {
        if (!stop)
            curTime = System.currentTimeMillis()

        // A startTime of 0 means not started or already finished, so elapsed time counts as 0 and
        // the bar is full width.
        val curDur = if (startTime == 0L) 0L else curTime - startTime
        // Clearing startTime first ends the redraw loop, so onFinish is called once per run.
        if (curDur >= duration) {
            startTime = 0
            listener?.onFinish()
        }

        // Multiplying before dividing keeps precision. For example, with duration 12000, 3000 ms
        // elapsed and a 400 px view, (9000 * 400 / 12000) = 300, so left = 50.
        val width = ((duration - curDur) * width / duration).toInt()
        val left = (this.width - width) / 2
        // The rect is 2dp tall and centred vertically.
        val top = (this.height - _2dp) / 2

        if (mBitmap == null) {
            canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    (left + width).toFloat(),
                    (top + _2dp).toFloat(),
                    mPaint!!)
        } else {
            // The bitmap target spans the bar's current width and the view's full height.
            dst.left = left
            dst.top = 0
            dst.right = left + width
            dst.bottom = this.height
            canvas.drawBitmap(mBitmap!!, src, dst, null)
        }
        // After finishing or before start, no further frame is requested.
        if (startTime > 0)
            invalidate()
    }

    fun stop() {
        stop = true
    }

    fun start() {
        stop = false
        // Each start restarts from a full bar and also clears any earlier stop().
        startTime = System.currentTimeMillis()
        postInvalidate()
    }

    interface FinishListener {
        fun onFinish()
    }
}
