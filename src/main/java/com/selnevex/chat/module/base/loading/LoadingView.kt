/*
 * Base FrameLayout for state views, holding the main content view to toggle and a reload listener.
 * A null context fails at the constructor's non-null assertion.
 */
package com.selnevex.chat.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class LoadingView @JvmOverloads constructor(context: Context?, attr: AttributeSet? = null) : FrameLayout(context!!, attr), LoadingStatus, EmptyStateView, FailedView {

    var reloadClickListener: ReloadClickListener? = null

    var mainView: View? = null

    open fun onReloadClick(view: View?) {
        showLoading()
        reloadClickListener?.onReloadClick(view)
    }
}
