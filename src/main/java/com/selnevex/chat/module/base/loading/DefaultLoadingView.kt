/*
 * Switches a FrameLayout among four states: loading, empty, reload, and a caller-supplied main
 * view. It inflates layout_loading once, then inflates each of the three ViewStubs only the first
 * time its state is shown. Each show method hides the main view and the other state views, so one
 * state is visible at a time. Every setter for text, images or the action button first calls its
 * state's show method, so a setter also displays that state, and the view holder it writes to
 * exists after that.
 */
package com.selnevex.chat.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.selnevex.chat.R

class DefaultLoadingView @JvmOverloads constructor(context: Context?, attr: AttributeSet? = null) : LoadingView(context, attr) {

    private lateinit var mVsReload: ViewStub
    private var reloadView: View? = null
    /**
     * Stays null until the first showReload inflates the stub, so setters call showReload before
     * touching it.
     */
    private var reloadViewHolder: ReloadViewHolder? = null

    private lateinit var mVsLoading: ViewStub
    private var loadingView: View? = null

    private lateinit var mVsEmpty: ViewStub
    private var emptyView: View? = null
    private var emptyViewHolder: EmptyViewHolder? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_loading, this)
        bindViews(view)
    }

    /**
     * Runs from init, so the lateinit stubs are set before any show method can read them.
     */
    private fun bindViews(view: View) {
        mVsLoading = view.findViewById<View>(R.id.viewstub_loading) as ViewStub
        mVsReload = view.findViewById<View>(R.id.viewstub_reload) as ViewStub
        mVsEmpty = view.findViewById<View>(R.id.viewstub_empty) as ViewStub
    }

    override fun setFailedImage(resId: Int) {
        showReload()
        reloadViewHolder?.reloadIcon?.setImageResource(resId)
    }

    fun setFailText(text: String) {
        showReload()
        reloadViewHolder?.textView?.text = text
    }

    fun setMainEmptyTitle(title: String) {
        showEmpty()
        emptyViewHolder?.mainTitleView?.text = title
    }

    fun setViceEmptyTitle(viceTitle: String) {
        showEmpty()
        emptyViewHolder?.viceTipView?.text = viceTitle
    }

    // 设置空页面的操作按钮
    fun setActionButton(text: String, listener: View.OnClickListener?) {
        showEmpty()
        emptyViewHolder?.actionButton?.visibility = View.VISIBLE
        emptyViewHolder?.actionButton?.text = text
        emptyViewHolder?.actionButton?.setOnClickListener(listener)
    }

    // 设置空页面的默认图标
    fun setEmptyImage(resId: Int) {
        showEmpty()
        emptyViewHolder?.imageView?.setImageResource(resId)
    }

    override fun showLoading() {
        mainView?.visibility = View.GONE
        if (loadingView == null) {  // 确保只inflate一次
            // ViewStub.inflate swaps the stub out of its parent, so a second inflate would throw;
            // later calls only toggle visibility.
            loadingView = mVsLoading.inflate()
        } else {
            loadingView!!.visibility = View.VISIBLE
        }
        // State views that were never inflated are still null and are skipped by the safe calls.
        reloadView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    override fun showContent() {
        // If mainView was never assigned, this hides every state view and leaves nothing new
        // visible.
        mainView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        reloadView?.visibility = View.GONE
    }

    override fun showEmpty() {
        mainView?.visibility = View.GONE
        if (emptyView == null) {
            emptyView = mVsEmpty.inflate()
            // The holder is built right after inflation so setters called later can find the child
            // views.
            emptyViewHolder = EmptyViewHolder(emptyView!!)
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
        loadingView?.visibility = View.GONE
        reloadView?.visibility = View.GONE
    }

    override fun showReload() {
        mainView?.visibility = View.GONE
        if (reloadView == null) {
            reloadView = mVsReload.inflate()
            // A tap anywhere on the reload view goes to onReloadClick, which switches to loading
            // before notifying the listener.
            reloadView?.setOnClickListener { v -> onReloadClick(v) }
            reloadViewHolder = ReloadViewHolder(reloadView!!)
        } else {
            reloadView!!.visibility = View.VISIBLE
        }
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    /**
     * The casts throw if the inflated layout lacks these ids or they are of another widget type.
     */
    private class ReloadViewHolder(view: View) {
        val reloadIcon: ImageView = view.findViewById<View>(R.id.reload_icon) as ImageView
        val textView: TextView = view.findViewById<View>(R.id.tv_text) as TextView
    }

    private class EmptyViewHolder(view: View) {
        val imageView: ImageView = view.findViewById<View>(R.id.iv_empty) as ImageView
        val mainTitleView: TextView = view.findViewById<View>(R.id.tv_main_empty_title) as TextView
        val viceTipView: TextView = view.findViewById<View>(R.id.tv_vice_empty_tip) as TextView
        val actionButton: Button = view.findViewById<View>(R.id.btn_action) as Button
    }
}
