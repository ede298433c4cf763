/*
 * Scroll listener that calls onLoadMore when scrolling comes to rest with the last item on screen.
 * For staggered grids onScrolled caches the last visible position of each span, which isAtBottom
 * compares with the last attached child. For other layout managers isAtBottom compares that
 * child's adapter position with the item count.
 */
package com.selnevex.chat.module.base.loadmore

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 监听是否到底，然后触发加载更多
 *
 */
abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
    private var lastPositions: IntArray? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            lastPositions =  layoutManager.findLastVisibleItemPositions(null)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        recyclerView.layoutManager!!.let {
            // Requiring children and the idle state means one call per time scrolling comes to
            // rest at the bottom, not one per scroll step.
            if (it.childCount > 0
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && isAtBottom(recyclerView)) {
                onLoadMore(recyclerView)
            }
        }
    }

    fun isAtBottom(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        val isStaggeredGrid = layoutManager is StaggeredGridLayoutManager
        return if (isStaggeredGrid) {   // 当前屏幕可见最大条目
            val viewById = recyclerView.getChildAt(recyclerView.childCount - 1)
            if (viewById != null) {
                val lastChildPosition = recyclerView.getChildAdapterPosition(viewById)
                // The last child must fit above the view's bottom edge: bottom 1000, child top
                // 900, height 100 gives 100 >= 100, so it counts as reached. Its position must
                // also equal the cached last position of span 0 or span 1; getOrNull covers grids
                // with one span.
                val isReachBottom = recyclerView.bottom - viewById.top >= viewById.measuredHeight
                (lastPositions != null && lastPositions!![0] == lastChildPosition || (lastPositions != null && lastPositions!!.getOrNull(1) == lastChildPosition)) && isReachBottom
            } else {
                false
            }
        } else {    // 真实可见条目
            val adapterPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
            // Under RVWrapperAdapter the last row is the footer, so this holds only while the
            // footer row is the last attached child.
            layoutManager!!.itemCount - 1 == adapterPosition
        }
    }

    abstract fun onLoadMore(recyclerView: RecyclerView)
}
