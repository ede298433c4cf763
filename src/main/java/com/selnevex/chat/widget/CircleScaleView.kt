/*
 * Draws white ripple circles that grow and fade from the centre of the view. start() records a
 * start time, and onDraw then drives the effect frame by frame. Each draw adds a circle once
 * spawnInterval has passed and draws every live circle with radius and alpha interpolated over its
 * age. Circles older than lifetime are dropped, and the view invalidates itself to keep the loop
 * going. The listener fires once after lifetime ms from start and is then cleared. stop() makes
 * the next draw clear all circles and stop redrawing.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selnevex.chat.util.ResourceUtils

class CircleScaleView : View {
    private var startTime: Long = 0
    private var lastSpawnTime: Long = 0
    private var listener: CompletionListener? = null
    private var paint: Paint? = null

    private var startRadius = ResourceUtils.dpToPx(36f) //起始半径
    private var startAlpha = 0.2f //起始透明度
    private var endAlpha = 0.0f //结束透明度
    /**
     * Lifetime of each circle in ms. The completion listener uses the same span, measured from
     * start().
     */
    private var lifetime = 2600
    private var spawnInterval = 1300
    //生成第一个圆后lifetime / 2生成第二个圆

    constructor(context: Context) : super(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        spawnTimes = ArrayList()
        paint = Paint()
        paint!!.color = Color.WHITE
    }

    private var spawnTimes: MutableList<Long>? = null //圆圈生成时间

    override fun onDraw(canvas: Canvas) {
        if (startTime > 0) {
            val width = width
            val height = height
            val centerX = width / 2
            val centerY = height / 2
            // Circles grow to half the width plus 100 px, so they pass the view's side edges.
            val endRadius = centerX + 100
            val currentTime = System.currentTimeMillis()
            // Because start() sets lastSpawnTime to Int.MIN_VALUE, the first frame after start
            // always adds a circle.
            if (currentTime - lastSpawnTime > spawnInterval) {
                lastSpawnTime = currentTime
                spawnTimes?.add(lastSpawnTime)
            }
            // Circles keep spawning after this point. Only the callback is one-shot, because the
            // listener is nulled after use.
            if (currentTime - startTime > lifetime) {
                if (listener != null) {
                    listener!!.onComplete()
                    listener = null
                }
            }
            val it = spawnTimes?.iterator()
            while (null != it && it.hasNext()) {
                val spawnTime = it.next()
                val time = currentTime - spawnTime
                if (time > lifetime) {
                    it.remove() //超出生命后移除
                    continue
                }
                // Alpha falls linearly from startAlpha to endAlpha with age. For example, at 1300
                // of 2600 ms, (0 - 0.2) * 0.5 + 0.2 = 0.1, times 255 gives 25.
                val alpha: Int = (((endAlpha - startAlpha) * time / lifetime + startAlpha) * 255).toInt()
                // Radius grows linearly from startRadius at age 0 to endRadius at lifetime.
                val r = (time * (endRadius - startRadius) / lifetime + startRadius).toFloat()
                paint?.alpha = alpha
                canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), r, paint!!)
            }
            // Requests the next frame as long as startTime is positive.
            invalidate()
        }else {
            // A startTime of 0 (never started) or -1 (stopped) clears the circles, and no further
            // frame is requested.
            spawnTimes?.clear()
        }
    }

    fun setListener(listener: CompletionListener?) {
        this.listener = listener
    }

    fun stop() {
        this.startTime = -1
    }

    fun start() {
        this.startTime = System.currentTimeMillis()
        lastSpawnTime = Int.MIN_VALUE.toLong()
        // postInvalidate is used so start() may be called off the UI thread.
        postInvalidate()
    }

    interface CompletionListener {
        fun onComplete()
    }
}
