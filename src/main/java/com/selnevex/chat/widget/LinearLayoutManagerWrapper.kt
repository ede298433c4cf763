/*
 * A LinearLayoutManager that catches specific exceptions during prefetch and layout, printing
 * their stack traces instead of letting them end the process.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Only the four-argument constructor used for XML attributes is provided.
 */
class LinearLayoutManagerWrapper(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry
    ) {
        // If prefetch fails, the only effect is that the adjacent positions are not prefetched
        // this time.
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Only IllegalArgumentException and IndexOutOfBoundsException are caught, and any other
     * exception still propagates. After a caught failure, the layout remains in whatever state the
     * base class had reached.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
