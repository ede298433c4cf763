package com.selnevex.chat.widget.rtlviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The app's ViewPager, used by the layouts and extended by the app's other pagers. It adds
 * nothing to ViewPager that the app calls.
 */
open class RtlViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
