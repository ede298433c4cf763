/*
 * Holds items in two lists guarded by the instance lock. fill writes into the list that is not
 * active; the first fill goes into list 0 and makes it active. take removes items from the front
 * of the active list. When a take empties the active list, it swaps to the other list and calls
 * onEmpty, so the caller can refill the list that just drained.
 */
package com.selnevex.chat.module.nearby.widget

import android.util.SparseArray

/**
 * 两个buff
 * fill会把数据填到另外一个buff中，在take中有管理，如果当前当前buff取完，那就把这次重新fill的buff设置为active buff
 */
class DoubleBuffer<K>(private val callback: Callback2) {
    private val buffers = SparseArray<MutableList<K>>()
    /**
     * -1 means fill has never run; take then returns an empty list and calls onEmpty.
     */
    private var activeIndex = -1

    fun fill(list: List<K>?) {
        synchronized(this) {
            if (activeIndex != -1) {
                if (activeIndex == 0) {
                    buffers[1].clear()
                    buffers[1].addAll(list!!)
                } else {
                    buffers[0].clear()
                    buffers[0].addAll(list!!)
                }
            } else {
                activeIndex = 0
                buffers[0].addAll(list!!)
            }
        }
    }

    fun take(wantQuantity: Int): List<K> {
        synchronized(this) {
            if (activeIndex == -1) {
                callback.onEmpty()
                return ArrayList()
            }
            val result: MutableList<K> = ArrayList()
            var count: Int
            // Clamps the request to what is left: wanting 5 with 3 left returns 3 items.
            if (wantQuantity > buffers[activeIndex].size) {
                count = buffers[activeIndex].size
            } else {
                count = wantQuantity
            }
            for (i in 0 until count) {
                result.add(buffers[activeIndex][i])
            }
            for (k in 0 until count) {
                // remove drops the first equal element, and result holds the front items in order,
                // so exactly those items leave the list.
                buffers[activeIndex].remove(result[k])
            }
            // After the swap, the next take reads the other list, which is empty unless fill ran
            // in between.
            if (buffers[activeIndex].isEmpty()) {
                activeIndex = if (activeIndex == 0) 1 else 0
                callback.onEmpty()
            }
            return result
        }
    }

    interface Callback2 {
        fun onEmpty()
    }

    init {
        buffers.put(0, ArrayList())
        buffers.put(1, ArrayList())
    }
}
