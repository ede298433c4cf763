/*
 * Footer shown under a list while more items load. It inflates a layout holding a text label and a
 * loading indicator, and its three callbacks switch between a loading state, a no-more-data state
 * and a load-failed state by changing visibility, label text and the enabled flag.
 */
package com.selnevex.chat.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.selnevex.chat.R

/**
 * 默认的加载更多底部View
 *
 */

class LoadMoreDefaultFooterView : RelativeLayout, LoadMoreListener {

    private var loadingView: View? = null
    private var footerText: TextView? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here, so the layout is inflated once whichever constructor
     * is used.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.footer_load_more, this)
        footerText = findViewById<View>(R.id.tv_footer) as TextView
        loadingView = findViewById(R.id.loading_footer_view)
    }

    override fun onLoadMore(rv: View?) {
        footerText?.visibility = View.GONE
        footerText?.setText(R.string.load_more_loading)
        loadingView?.visibility = View.VISIBLE
        // The footer stays disabled while a load runs; of the callbacks, only onLoadError turns it
        // back on.
        isEnabled = false
    }

    override fun setLoading(rv: View?, hasMore: Boolean) {
        // With hasMore true nothing changes, so the loading state stays until another callback
        // replaces it.
        if (!hasMore) {
            loadingView?.visibility = View.GONE
            footerText?.visibility = View.VISIBLE
            footerText?.setText(R.string.load_more_no_more)
            isEnabled = false
        }
    }

    override fun onLoadError(rv: View?, errorCode: Int, errorMsg: String?) {
        loadingView?.visibility = View.GONE
        footerText?.visibility = View.VISIBLE
        footerText?.setText(R.string.load_more_fail)
        isEnabled = true
    }

    fun getLoadMoreView(): View {
        return this
    }

}
