/*
 * Makes smooth scrolling faster by giving the scroller a fixed speed of 6 ms per inch, where
 * LinearSmoothScroller's default is 25. A fresh scroller is built for each request; its direction
 * comes from this layout manager.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SpeedyLinearLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(
            recyclerView.context
        ) {
            // Uses the layout manager's own direction vector, so orientation and reverse layout
            // set here steer which way the scroller moves.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@SpeedyLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            // Returns milliseconds per pixel. At 480 dpi this is 6 / 480 = 0.0125, so a 1000 pixel
            // scroll is timed at about 12.5 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 6f / displayMetrics.densityDpi
            }
        }

        // The target must be set before startSmoothScroll, which begins running the scroller
        // toward that position.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

}
