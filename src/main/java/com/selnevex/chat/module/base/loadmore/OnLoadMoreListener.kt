/*
 * Single-method callback that LoadMoreRecycleView invokes to request more items.
 */
package com.selnevex.chat.module.base.loadmore

fun interface OnLoadMoreListener {
    fun onLoadMore()
}
