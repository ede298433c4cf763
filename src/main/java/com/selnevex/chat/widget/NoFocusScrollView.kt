/*
 * Scroll view that ignores all touch input, so its content moves only when code scrolls it.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NoFocusScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Returning false without calling super drops each touch before it reaches this view or its
     * children.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return false
    }
}
