/*
 * A ViewPager whose touch interception treats an IllegalArgumentException from the base class as
 * "not intercepted".
 */
package com.selnevex.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Description:
 * 处理onInterceptTouchEvent中抛出的IllegalArgumentException
 */
class HackViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false lets the event go on to the child views instead of ending the
            // gesture with a crash.
            false
        }
    }
}
