/*
 * Draws a ring that shrinks from a full circle to nothing over the duration given to start().
 * Stroke width and color come from the CountDownRing styleable, at indices 2 and 1, with fallbacks
 * of 2dp and the white_alpha_60 color. The timer starts on the first frame drawn after start().
 * Each frame draws the remaining arc and invalidates until the elapsed time reaches duration. It
 * then resets its state and calls the listener once.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils

class CountDownRing @JvmOverloads
constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private val paint = Paint()
    private var listener: StopListener? = null
    // Null only when the styled attributes could not be read. In that case the paint width is 0
    // and no arc is drawn.
    private var strokeWidth: Int? = null

    init {
        val apptArray = context?.theme?.obtainStyledAttributes(attrs, R.styleable.CountDownRing, 0, 0)
        val startDegree = 360

        strokeWidth = apptArray?.getLayoutDimension(2, ResourceUtils.dpToPx(2f))
        val color = apptArray?.getColor(1, resources.getColor(R.color.white_alpha_60))

        apptArray?.getBoolean(0, false)
        apptArray?.recycle()
        // 360 - 90 - 360 = -90 degrees. drawArc's 0 angle is at three o'clock, so this rotation
        // moves the arc's start to the top.
        rotation = (startDegree - 90 - 360).toFloat()
        paint.apply {
            style = Paint.Style.STROKE
            setColor(color ?: resources.getColor(R.color.white_alpha_60))
            strokeWidth = this@CountDownRing.strokeWidth?.toFloat() ?: 0f
        }
    }

    private var duration: Long = 0
    private var startTime: Long = 0


    // super.draw runs first, so the background and any onDraw output sit beneath the ring.
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (duration > 0) {
            if (startTime == 0L) {
                // The countdown is timed from the first frame drawn, not from the start() call.
                startTime = System.currentTimeMillis()
            }
            val width = width
            val height = height
            val time = System.currentTimeMillis() - startTime
            // Integer degrees already used. For example, with duration 5000 and 1250 ms elapsed,
            // the sweep is 90, so a 270-degree arc is drawn.
            val swipeDegree = (360 * time / duration).toInt()
            if (strokeWidth != null) {
                // Insetting by half the stroke keeps the stroke from being clipped at the view's
                // bounds.
                val margin = (strokeWidth!! / 2)
                val leftTop = margin.toFloat()
                val arc = RectF(leftTop, leftTop, (width - margin).toFloat(), (height - margin).toFloat())
                canvas.drawArc(arc, 0F, (360 - swipeDegree).toFloat(), false, paint)
            }

            if (time < duration) {
                invalidate()
            } else {
                // State is cleared before onStop, so the listener can call start() again without
                // the old run interfering.
                this.duration = 0
                this.startTime = 0L
                listener?.onStop()
            }
        }
    }

    fun start(duration: Long, stopListener: StopListener?) {
        this.duration = duration
        // Resetting startTime makes a restart during a run begin timing anew on the next frame.
        this.startTime = 0L
        this.listener = stopListener
        postInvalidate()
    }

    interface StopListener {
        fun onStop()
    }
}
