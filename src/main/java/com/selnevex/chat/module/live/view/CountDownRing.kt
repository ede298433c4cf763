/*
 * Draws a ring that shrinks from full to empty over durationMillis and redraws itself every frame
 * until that time has passed. Setting durationMillis above zero starts it: the first draw after
 * that records the start time, and the end of the run resets both values to zero.
 */
package com.selnevex.chat.module.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.selnevex.chat.util.ResourceUtils

class CountDownRing @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    var strokeWidth: Int = ResourceUtils.dpToPx(2f)
    private var startMillis: Long = 0
    var durationMillis: Long = 0
    var stopListener: StopListener? = null
    var paint: Paint

    init {
        // Rotating by -90 degrees moves the arc's 0-degree start from the right side to the top.
        rotation = -90f
        paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#99FFFFFF")
        paint.strokeWidth = strokeWidth.toFloat()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (durationMillis > 0) {
            if (startMillis == 0L) {
                startMillis = System.currentTimeMillis()
            }
            val width: Int = width
            val height: Int = height
            val currentMillis: Long = System.currentTimeMillis()
            val consumeMillis: Long = currentMillis - startMillis
            // This is the elapsed share of a full turn; with durationMillis 10,000 and 2,500 ms
            // elapsed it is 90, so 270 degrees of ring remain.
            val sweepAngle = (360 * consumeMillis / durationMillis).toInt()
            // Insetting by half the stroke keeps the stroke inside the view bounds.
            val path = RectF((strokeWidth / 2).toFloat(), (strokeWidth / 2).toFloat(), (width - strokeWidth / 2).toFloat(),
                (height - strokeWidth / 2).toFloat())
            canvas.drawArc(path, 0f, (360 - sweepAngle).toFloat(), false, paint)
            if (currentMillis >= startMillis + durationMillis) {
                startMillis = 0
                durationMillis = 0
                // The view hides itself at the end only when a stopListener is set.
                if (stopListener != null) {
                    visibility = GONE
                }
            } else {
                invalidate()
            }
        }
    }

    interface StopListener
}
