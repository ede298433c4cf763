/*
 * A FrameLayout that inflates vip_guide_layout as its child when it is built, and forwards clicks
 * on itself to whatever mClickListener holds at click time. It also carries a settable source
 * string, the status bar height read at construction, and public coordinate and click-time fields.
 */
package com.selnevex.chat.module.billing.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.selnevex.chat.R
import com.selnevex.chat.util.ScreenUtils

class VipGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var mClickListener: View.OnClickListener? = null

    private var source: String? = null
    var mRawX = 0f
    var mRawY = 0f
    var mInnerX = 0f
    var statusBarHeight = 0
    var mInnerY = 0f
    var mClickTime: Long = 0
    private fun init(context: Context) {
        statusBarHeight = ScreenUtils.getStatusBarHeight(context)
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false, so it is returned and then attached by
        // addView.
        val layout = layoutInflater.inflate(R.layout.vip_guide_layout, this, false)
        addView(layout)
        // Clicks on the whole view are forwarded to mClickListener, if one is set
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mClickListener?.onClick(v)
            }
        })
    }

    fun getSource(): String? {
        return source
    }

    fun setSource(source: String?) {
        this.source = source
    }

    /**
     * The init block runs after the property initializers above, so the statusBarHeight set in
     * init(context) is not reset to 0.
     */
    init {
        init(context)
    }
}
