/*
 * Holds a stack of full-size children, where the last child is the top card. Removing a child runs
 * a disappearing transition that slides it left by the layout's width and fades alpha to 0.9 over
 * 300 ms. The slide distance needs a measured width, so init registers a global-layout listener.
 * That listener installs the transition on the first layout with a nonzero width, then unregisters
 * itself. New views go in at index 0, under the existing ones.
 */
package com.selnevex.chat.widget

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

open class AutoSwipeLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null, i: Int = 0
) : FrameLayout(context, set, i), ViewTreeObserver.OnGlobalLayoutListener {
    var params: LayoutParams

    override fun onGlobalLayout() {
        // Before the first measure the width is 0, which would give a slide of zero distance, so
        // the install waits.
        if (width != 0) {
            applyLayoutTransition(this)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    private fun applyLayoutTransition(viewGroup: ViewGroup) {
        val layoutTransition = LayoutTransition()
        // The slide distance is fixed at the width at install time. For example, a 400 px layout
        // slides to -400, and later size changes do not update it.
        val valueHolders = PropertyValuesHolder.ofFloat(
            "translationX", 0f,
            (-width).toFloat()
        )
        val outsValueHolders = PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f)
        // LayoutTransition applies this animator to the child being removed, not to the layout
        // itself.
        val outAnim = ObjectAnimator.ofPropertyValuesHolder(
            this,
            valueHolders, outsValueHolders
        )
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, outAnim)
        layoutTransition.setDuration(300L)
        viewGroup.layoutTransition = layoutTransition
    }


    /**
     * A FrameLayout draws its last child on top. This returns null when the layout has no
     * children.
     */
    val topView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null


    /**
     * Does nothing when empty. Before the transition is installed, the view is removed with no
     * animation.
     */
    open fun removeTopView() {
        topView?.run {
            removeView(this)
        }
    }

    open fun addBottomView(bottomView: View?) {
        // Index 0 places the new view beneath every current child. The same params object is
        // passed for each added view.
        addView(bottomView, 0, params)
    }

    init {
        params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Removed again in onGlobalLayout once a nonzero width has been seen.
        this.viewTreeObserver.addOnGlobalLayoutListener(this)
    }
}
