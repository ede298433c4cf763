/*
 * Extends the collapsing toolbar so that one optional listener hears each call that sets whether
 * the scrims are shown. setScrimsShown first lets the base class apply the change and then passes
 * the same flag on. Setting the listener to null stops these callbacks.
 */
package com.selnevex.chat.module.detail.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

class CollapsingToolbarLayoutEx : CollapsingToolbarLayout {
    interface OnScrimsShownListener {
        fun onScrimsShown(shown: Boolean)
    }

    private var scrimsShownListener: OnScrimsShownListener? = null

    /**
     * The nullable context is forced non-null, so passing null throws a NullPointerException
     * before the base constructor runs.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    fun setOnScrimsShownListener(listener: OnScrimsShownListener?) {
        this.scrimsShownListener = listener
    }

    /**
     * The listener is called with the shown flag whether or not animate is set.
     */
    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        if (scrimsShownListener != null) {
            scrimsShownListener!!.onScrimsShown(shown)
        }
    }
}
