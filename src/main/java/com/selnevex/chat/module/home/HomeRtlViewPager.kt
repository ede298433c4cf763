/*
 * A pager that can freeze user swiping and that reports programmatic page changes. With scrolling
 * off it neither intercepts nor handles drags, but it still consumes touches. Each setCurrentItem
 * overload reports the requested index to selectorCallback before the parent moves.
 */
package com.selnevex.chat.module.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager

class HomeRtlViewPager : RtlViewPager {

    interface PageSelectCallback{
        fun onPageSelected(position: Int)
    }

    var selectorCallback: PageSelectCallback? = null
    /**
     * Defaults to true, and only setScroll changes it.
     */
    private var scrollEnabled: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }

    /**
     * While disabled, returning false leaves the touch to child views instead of starting a drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled){
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    // When scrolling is disabled the touch is consumed without paging.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled){
            super.onTouchEvent(event)
        } else {
            true
        }
    }

    /**
     * The callback fires even when item equals the current page, and it gets the requested index,
     * not a clamped one.
     */
    override fun setCurrentItem(item: Int) {
        selectorCallback?.onPageSelected(item)
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        selectorCallback?.onPageSelected(item)
        super.setCurrentItem(item, smoothScroll)
    }
}
