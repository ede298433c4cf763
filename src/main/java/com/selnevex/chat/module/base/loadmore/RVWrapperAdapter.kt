/*
 * Adapter that shows another adapter with one extra row before it and one after it. Position 0
 * holds the header container, the last position holds the footer container, and every other
 * position p maps to p - 1 in the wrapped adapter. A private observer on the wrapped adapter
 * forwards each change shifted by one, so the RecyclerView is notified in wrapper positions. Both
 * extra rows use reserved view types and span all columns in staggered grids.
 */
package com.selnevex.chat.module.base.loadmore

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RVWrapperAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                       private val footerLayout: FrameLayout?,
                       private val headerLayout: LinearLayout?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only through setWrappedAdapter, which moves the observer from the old adapter to
     * the new one.
     */
    lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // Adds one for the header row: a removal at wrapped position 0 is reported at wrapper
            // position 1.
            notifyItemRangeRemoved(positionStart + 1, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + 1, itemCount)
        }

        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition + 1, toPosition + 1)
        }
    }

    init {
        setWrappedAdapter(adapter)
    }

    fun setWrappedAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Unregistering stops the old adapter from sending changes after the swap; the
        // isInitialized check covers the first call, from init.
        if (this::adapter.isInitialized) {
            this.adapter.unregisterAdapterDataObserver(dataObserver)
        }
        this.adapter = adapter
        adapter.registerAdapterDataObserver(dataObserver)
        notifyDataSetChanged()
    }

    private fun isLoadingViewType(viewType: Int): Boolean {
        return viewType == Int.MIN_VALUE + 1
    }

    private fun isFooterViewType(viewType: Int): Boolean {
        return viewType == Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These two view types are reserved: a wrapped adapter that returned Int.MIN_VALUE + 1
            // or Int.MAX_VALUE would get header or footer holders instead of its own.
            Int.MIN_VALUE + 1 -> {
                LoadingViewHolder(headerLayout)
            }
            Int.MAX_VALUE -> {
                FooterViewHolder(footerLayout)
            }
            else -> {
                adapter.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            // Header and footer rows have nothing to bind. With an empty wrapped adapter the count
            // is 2 and position 1 is the footer.
            0 -> {
                //加载在头
            }
            itemCount - 1 -> {
                //占据错位布局底部
            }
            else -> {
                adapter.onBindViewHolder(holder, position - 1)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 3 wrapped items give 5 rows, with the header at 0, items at 1 to 3 and the
        // footer at 4.
        return adapter.itemCount + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            adapter.itemCount + 1 -> {
                Int.MAX_VALUE
            }
            0 -> {
                Int.MIN_VALUE + 1
            }
            else -> {
                adapter.getItemViewType(position - 1)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val itemView = holder.itemView
        val lp = itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            // Header and footer span every column, so in a staggered grid they are not placed in a
            // single lane.
            lp.isFullSpan = isFooterViewType(holder.itemViewType) || isLoadingViewType(holder.itemViewType)
        }
    }

    /**
     * Both holders need a non-null view; a null container throws when the holder is created.
     */
    class FooterViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    class LoadingViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)


}
