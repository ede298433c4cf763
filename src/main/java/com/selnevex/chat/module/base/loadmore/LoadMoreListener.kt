/*
 * Callbacks a paging view uses to show loading, request more data and report errors.
 */
package com.selnevex.chat.module.base.loadmore

import android.view.View

interface LoadMoreListener {
    fun setLoading(parentView:View?,isLoading:Boolean)
    fun onLoadMore(parentView:View?)
    fun onLoadError(parentView: View?, code: Int, message: String?)
}
