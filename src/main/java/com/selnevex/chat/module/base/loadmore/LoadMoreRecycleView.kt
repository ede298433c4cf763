/*
 * RecyclerView that wraps any adapter set on it in RVWrapperAdapter, adding a header row at
 * position 0 and a footer row at the end, and calls an OnLoadMoreListener when scrolling stops at
 * the bottom. Requests depend on the loadMoreEnabled flag: the scroll listener acts only while it
 * is true, and every data change reported by the wrapper sets it true again. A delayed check after
 * each change hides the footer and clears the flag when all rows fit on screen. The header
 * container is built in the constructor and the footer container in setAdapter, before the wrapper
 * that holds them is created.
 */
package com.selnevex.chat.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.selnevex.chat.R
import app.common.list.LoadingAdapter
import com.selnevex.chat.util.Logger

/**
 * 支持上拉加载更多
 */

class LoadMoreRecycleView : RecyclerView {
    /**
     * Read by scrollListener before each request; cleared by hideFooter and set by
     * setLoadMoreEnabled.
     */
    private var loadMoreEnabled = false
    
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var loadMoreFooterView: View? = null
    
    private var headerLayout: LinearLayout? = null
    private var footerLayout: FrameLayout? = null
    
    private var wrapperAdapter: RVWrapperAdapter? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        var footerId = -1
        context.obtainStyledAttributes(attrs, R.styleable.LoadMoreRecycleView, defStyle, 0).let {
            try {
                // Attribute index 0 turns load-more on or off and defaults to true when absent;
                // index 1 is an optional footer layout resource, with -1 meaning none.
                loadMoreEnabled = it.getBoolean(0, true)
                footerId = it.getResourceId(1, -1)
            } finally {
                it.recycle()
            }
        }
        // Registers or removes the scroll listener to match the flag just read.
        setLoadMoreEnabled(loadMoreEnabled)
        if (footerId != -1) {
            setLoadMoreFooterView(footerId)
        }

        ensureHeaderLayout()
    }
    
    private fun showFooter() {
        footerLayout?.visibility = VISIBLE
    }

    private fun hideFooter() {
        // INVISIBLE keeps the footer row's space in the layout; clearing the flag stops
        // scrollListener from requesting loads even though the listener stays registered.
        footerLayout?.visibility = INVISIBLE
        loadMoreEnabled = false
    }
    
    private fun ensureHeaderLayout() {
        if (headerLayout == null) {
            headerLayout = LinearLayout(context)
            headerLayout?.orientation = LinearLayout.VERTICAL

            val headerLayoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            headerLayout?.layoutParams = headerLayoutParams
            // A minimum height of 1 keeps the header row at least one pixel tall even with no
            // header views added.
            headerLayout?.minimumHeight = 1
        }
    }
    
    private fun ensureFooterLayout() {
        if (footerLayout == null) {
            footerLayout = FrameLayout(context)
            val footerLayoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            footerLayout?.layoutParams = footerLayoutParams
            footerLayout?.minimumHeight = 1
        }
    }
    
    private val scrollListener: LoadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore(recyclerView: RecyclerView) {
            // Fires only when a listener is set and the flag is on; the idle and bottom checks
            // happen in LoadMoreScrollListener.
            if (onLoadMoreListener != null && loadMoreEnabled) {
                onLoadMoreListener?.onLoadMore()
            }
        }
    }

    private fun checkLoadMore() {
        // The counts are read 200 ms after the call. childCount counts attached views including
        // header and footer, while itemCount counts wrapper rows. Example: 3 wrapped items give 5
        // rows; if 5 views are attached everything fits, so the footer is hidden and load-more
        // cleared, unless the wrapped adapter is a LoadingAdapter, which keeps the footer shown.
        // With no layout manager the footer is shown.
        postDelayed(object : Runnable{
            override fun run() {
                val visibleItemCount = childCount
                val totalItemCount = layoutManager?.itemCount
                Logger.i(TAG, "totalItemCount: $totalItemCount  visibleItemCount: $visibleItemCount")
                if (totalItemCount == null || visibleItemCount != totalItemCount) {
                    showFooter()
                } else if (wrapperAdapter?.adapter is LoadingAdapter) {
                    showFooter()
                } else {
                    hideFooter()
                }
            }
        }, 200)
    }

    /**
     * Registered on the wrapper, so it receives wrapper positions, shifted by one for the header.
     * Every kind of change re-enables load-more and schedules the footer check, so a list whose
     * flag was cleared can request again after its data changes.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            Logger.d(TAG, "onItemRangeRemoved, positionStart:%s, itemCount:%s ....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            checkLoadMore()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            Logger.d(TAG, "onItemRangeInserted, positionStart:%s, itemCount:%s ....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            checkLoadMore()
        }

        override fun onChanged() {
            super.onChanged()
            Logger.d(TAG, "onChanged....")
            setLoadMoreEnabled(true)
            checkLoadMore()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            Logger.d(TAG, "onItemRangeChanged, positionStart:%s, itemCount:%s....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            checkLoadMore()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            Logger.d(TAG, "onItemRangeChanged, positionStart:%s, itemCount:%s, payload:%s....", positionStart, itemCount, payload)
            setLoadMoreEnabled(true)
            checkLoadMore()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            Logger.d(TAG, "onItemRangeMoved, fromPosition:%s, itemCount:%s ....", fromPosition, itemCount)
            setLoadMoreEnabled(true)
            checkLoadMore()
        }
    }

    /**
     * Returns the adapter passed to setAdapter, taken out of its RVWrapperAdapter.
     */
    fun getIAdapter(): Adapter<*> {
        return (adapter as RVWrapperAdapter).adapter
    }

    override fun setAdapter(adapter: Adapter<ViewHolder>?) {
        // The footer container must exist before the wrapper is built, since the wrapper uses it
        // for its last row. A null adapter leaves the wrapper null, so no observer is registered.
        ensureFooterLayout()
        wrapperAdapter = if (adapter != null) RVWrapperAdapter(adapter, footerLayout, headerLayout) else null
        wrapperAdapter?.registerAdapterDataObserver(dataObserver)
        super.setAdapter(wrapperAdapter)
        checkLoadMore()
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
        if (enabled) {
            // Removing first keeps the listener from being added twice when enabled is set
            // repeatedly.
            removeOnScrollListener(scrollListener)
            this.addOnScrollListener(scrollListener)
        } else {
            removeOnScrollListener(scrollListener)
        }
    }

    fun setLoadMoreFooterView(layoutId: Int) {
        ensureFooterLayout()
        // Inflating against footerLayout without attaching gives the view layout params from that
        // container; the View overload then adds it.
        val footerView = LayoutInflater.from(context).inflate(layoutId, footerLayout, false)
        if (footerView != null) {
            setLoadMoreFooterView(footerView)
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    fun addHeaderView(view: View?) {
        ensureHeaderLayout()
        headerLayout?.addView(view)
        // Notifies through the wrapper, whose position 0 is the header row.
        adapter?.notifyItemInserted(0)
    }

    override fun findViewHolderForAdapterPosition(position: Int): ViewHolder? {
        // Callers pass positions in the wrapped adapter; adding one skips the header row. Example:
        // wrapped position 2 is looked up at wrapper position 3.
        return super.findViewHolderForAdapterPosition(position + 1)
    }

    fun setLoadMoreFooterView(loadMoreFooterView: View) {
        // When a footer view is already set, the footer is hidden and load-more turned off first;
        // passing the same view again does only that.
        if (this.loadMoreFooterView != null) {
            hideFooter()
        }
        if (this.loadMoreFooterView != loadMoreFooterView) {
            // The container holds one footer view: the old one is removed before the new one is
            // added.
            this.loadMoreFooterView?.let { footerLayout?.removeView(it) }
            this.loadMoreFooterView = loadMoreFooterView
            ensureFooterLayout()
            footerLayout?.addView(loadMoreFooterView)
        }
    }
    
    companion object {
        private const val TAG = "LoadMoreRecycleReview"
    }

}
