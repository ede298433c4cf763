/*
 * Fades this Lottie view in or out instead of switching its visibility at once. Hiding fades alpha
 * to 0 and stops the Lottie playback, then sets GONE and resets alpha to 1. Showing starts from
 * alpha 0, sets VISIBLE when the fade begins and plays the Lottie animation once the fade ends.
 * The fadingOut flag marks a hide in progress, because the view still reports VISIBLE during that
 * fade.
 */
package com.selnevex.chat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class AppearLottieAnimationView : LottieAnimationView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * True from the start of a fade-out until its end listener runs.
     */
    private var fadingOut = false

    // Fades the view out (GONE / INVISIBLE) or in (VISIBLE) instead of switching at once
    fun setVisibilityAnimated(visibility: Int) {
        // A request that matches the current visibility is skipped, except during a fade-out, so a
        // show request can still interrupt a hide.
        if (this.visibility == visibility && !fadingOut) {
            return
        }

        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            fadingOut = true
            animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Lottie playback stops as soon as the fade-out begins, not when it ends.
                    cancelAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    fadingOut = false
                    // Requests for GONE and for INVISIBLE both end as GONE.
                    this@AppearLottieAnimationView.visibility = View.GONE
                    // Alpha goes back to 1 so a later direct visibility change shows the view
                    // fully opaque.
                    this@AppearLottieAnimationView.alpha = 1f
                    animation.removeAllListeners()
                }
            }).start()
        } else if (visibility == View.VISIBLE) {
            fadingOut = false
            // The fade-in always starts from fully transparent, even if a fade-out stopped
            // part-way.
            alpha = 0f
            animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Visibility changes when the fade starts, so the fade itself can be seen.
                    this@AppearLottieAnimationView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Playback starts only once the view is fully opaque.
                    playAnimation()
                }
            }).start()
        }
    }
}
