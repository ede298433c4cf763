/*
 * Clips everything the frame's children draw to rounded corners, each with its own radius.
 * dispatchDraw opens an offscreen layer and lets the children draw into it. It then paints each
 * corner's wedge outside its arc with a DST_OUT paint, which erases those pixels, and restore
 * composites the result onto the real canvas. The erasing must happen after super.dispatchDraw and
 * before restore: done earlier it would clear nothing, and done after restore it would act on the
 * parent's canvas instead.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selnevex.chat.R

class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    var topLeftRadius = 0f
    var topRightRadius = 0f
    var bottomLeftRadius = 0f
    var bottomRightRadius = 0f
    var roundPaint = Paint()
    var imagePaint = Paint()

    init {
        // Without attrs every radius stays 0 and nothing is erased; a corner attribute that is
        // left out falls back to the shared radius read first, which itself defaults to 0.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RoundAngleFrameLayout)
            val radius = typedArray.getDimension(2, 0f)
            topLeftRadius = typedArray.getDimension(3, radius)
            topRightRadius = typedArray.getDimension(4, radius)
            bottomLeftRadius = typedArray.getDimension(0, radius)
            bottomRightRadius = typedArray.getDimension(1, radius)
            typedArray.recycle()
        }
        roundPaint.color = Color.WHITE
        roundPaint.isAntiAlias = true
        roundPaint.style = Paint.Style.FILL
        // DST_OUT keeps destination pixels only where this paint is transparent, so only its alpha
        // matters and the white color has no effect on the result.
        roundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // Plain paint for saveLayer, so the layer is composited back with normal blending.
        imagePaint.xfermode = null
    }


    /**
     * Builds the wedge between the corner and the arc: with width 100 and radius 20 the path runs
     * from (80,0) to (100,0) to (100,20), then arcs in rect (60,0,100,40) from 0 degrees back 90
     * degrees to (80,0).
     */
    private fun drawTopRightCorner(canvas: Canvas) {
        if (topRightRadius > 0) {
            val width = width
            val path = Path()
            path.moveTo(width - topRightRadius, 0f)
            path.lineTo(width.toFloat(), 0f)
            path.lineTo(width.toFloat(), topRightRadius)
            path.arcTo(RectF(width - 2 * topRightRadius, 0f, width.toFloat(), 2 * topRightRadius), 0f, -90f)
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawTopLeftCorner(canvas: Canvas) {
        if (topLeftRadius > 0) {
            val path = Path()
            path.moveTo(0f, topLeftRadius)
            path.lineTo(0f, 0f)
            path.lineTo(topLeftRadius, 0f)
            // The arc starts at the top point (r,0) at -90 degrees and sweeps back to the left
            // point (0,r), which closes the wedge at the corner.
            path.arcTo(RectF(0f, 0f, 2 * topLeftRadius, 2 * topLeftRadius), -90f, -90f)
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawBottomRightCorner(canvas: Canvas) {
        if (bottomRightRadius > 0) {
            val width = width
            val height = height
            val path = Path()
            path.moveTo(width - bottomRightRadius, height.toFloat())
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(width.toFloat(), height - bottomRightRadius)
            // The arc starts at the right point (w,h-r) at 0 degrees and sweeps forward to the
            // bottom point (w-r,h).
            path.arcTo(
                RectF(width - 2 * bottomRightRadius, height - 2 * bottomRightRadius, width.toFloat(), height.toFloat()),
                0f,
                90f
            )
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawBottomLeftCorner(canvas: Canvas) {
        if (bottomLeftRadius > 0) {
            val height = height
            val path = Path()
            path.moveTo(0f, height - bottomLeftRadius)
            path.lineTo(0f, height.toFloat())
            path.lineTo(bottomLeftRadius, height.toFloat())
            path.arcTo(RectF(0f, height - 2 * bottomLeftRadius, 2 * bottomLeftRadius, height.toFloat()), 90f, 90f)
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        //1.保存当前画布
        canvas.saveLayer(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            imagePaint,
            Canvas.ALL_SAVE_FLAG
        )
        super.dispatchDraw(canvas)
        //画的时候， canvas会覆盖成Mode.DST_OUT
        drawTopLeftCorner(canvas)
        drawTopRightCorner(canvas)
        drawBottomLeftCorner(canvas)
        drawBottomRightCorner(canvas)
        //恢复最初的画布
        canvas.restore()
    }
}
