/*
 * Builds DefaultLoadingView instances. One variant sets full-width FrameLayout params with the
 * given height. The other leaves the layout params unset, so the parent's defaults apply when it
 * is added.
 */
package com.selnevex.chat.module.base.loading

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

object LoadingViewFactory {

    @JvmStatic
    fun createLoadingView(context: Context?, height: Int): LoadingView {
        val loadingView = DefaultLoadingView(context)
        loadingView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        return loadingView
    }

    /**
     * 创建默认的 LoadingView
     */
    @JvmStatic
    fun createLoadingView(context: Context?): LoadingView {
        return DefaultLoadingView(context)
    }
}
