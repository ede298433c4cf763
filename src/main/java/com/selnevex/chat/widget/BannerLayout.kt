/*
 * Hosts a ViewPager that fills the frame and pages the caller's own views; setViews rebuilds the
 * adapter and click handlers, and taps go to whichever listener is set at tap time.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Shows a list of views one page at a time, swiped sideways, and reports taps on a page.
 */
class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface BannerClickListener {
        fun onBannerItemClick(position: Int)
    }

    private val pager = ViewPager(context)
    private var views: List<View> = emptyList()
    private var listener: BannerClickListener? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViews(views: List<View>) {
        this.views = views
        // Each view's click handler reads the listener field only when tapped, so
        // setOnBannerItemClickListener works before or after setViews; i is the page position
        // reported.
        views.forEachIndexed { i, view -> view.setOnClickListener { listener?.onBannerItemClick(i) } }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = views.size
            // The pages are the views themselves, so instantiateItem returns the view as its page
            // key and this identity check matches it.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                return view
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    fun setOnBannerItemClickListener(listener: BannerClickListener?) {
        this.listener = listener
    }
}
