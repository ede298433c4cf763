/*
 * A ViewPager that sets its height to that of its tallest child instead of filling the parent, and
 * measures again whenever a page is selected.
 */
package com.selnevex.chat.module.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager

class WrapContentViewPager : RtlViewPager {
    constructor(context: Context) : super(context) {
        setupPageListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupPageListener()
    }

    private fun setupPageListener() {
        addOnPageChangeListener(PageChangeListener())
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The normal pass runs first so the pages are in place before they are measured again
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxChildHeight = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // Each child is measured with the pager's width and unbounded height, and the tallest
            // of all current children wins, not only the selected page. Example: children of 120
            // and 300 px give 300.
            childView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val childMeasuredHeight = childView.measuredHeight
            if (childMeasuredHeight > maxChildHeight) {
                maxChildHeight = childView.measuredHeight
            }
        }
        val finalWidthMeasureSpec = widthMeasureSpec
        // The final pass fixes the pager at exactly that height.
        val finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY)
        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec)
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(value: Int) {
            // Forces onMeasure to run again so the height follows the new page set.
            requestLayout()
        }

        override fun onPageScrollStateChanged(value: Int) {

        }
    }
}
