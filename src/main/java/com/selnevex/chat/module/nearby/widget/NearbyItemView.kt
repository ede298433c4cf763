/*
 * Shows one nearby entry as an avatar plus a text line that holds either the country (VIP session)
 * or the distance string. show and hide scale and fade the root layout with an AnimatorSet. Each
 * set starts after baseDelay + delayIndex * perDelayd, so items can be staggered. A shown flag and
 * the last started animator decide whether a call does anything and what it must cancel first.
 * reset cancels the animator and collapses the view to scale 0.
 */
package com.selnevex.chat.module.nearby.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.NearbyItemBinding as ItemNearByBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.model.nearby.NearbyInfo
import com.selnevex.chat.widget.animtebtn.SmoothInterpolator
import com.selnevex.chat.widget.animtebtn.TensionInterpolator
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class NearbyItemView : ConstraintLayout {
    /**
     * Every constructor inflates the binding attached to this view, so the binding exists before
     * any other method runs.
     */
    constructor(context: Context?) : super(context!!) {
        inflateBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    ) {
        inflateBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    ) {
        inflateBinding()
    }

    private lateinit var itemNearByBinding: ItemNearByBinding
    /**
     * Set true only when the show animation ends and false when the hide ends or reset runs. show
     * returns early while it is true and hide while it is false, so a hide called before the show
     * finishes does nothing.
     */
    private var shown = false
    private var currentAnimator: Animator? = null

    /**
     * The country text is chosen only for VIP accounts; otherwise the distance is shown.
     */
    private fun shouldShowCountry() = UserSession.isVipAccount
    private fun inflateBinding() {
        itemNearByBinding = ItemNearByBinding.inflate(LayoutInflater.from(context), this, true)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetState()
    }

    /**
     * 重置视图为空状态
     */
    fun reset() {
        // On Android, cancel also fires onAnimationEnd, and the show listener then sets shown to
        // true. Setting shown to false afterwards keeps the reset state.
        currentAnimator?.run {
            if (isRunning || isPaused) {
                cancel()
                currentAnimator = null
            }
        }
        shown = false
        // Scale 0 makes the item invisible until show animates it from 0 to 1.
        itemNearByBinding.rootLayout.scaleX = 0f
        itemNearByBinding.rootLayout.scaleY = 0f
    }

    fun bind(data: NearbyInfo?) {
        resetState()
        data?.let {
            val anchor = it.anchorInfo
            // Without anchor info, the default drawable stands in for the avatar.
            if (anchor != null)
                itemNearByBinding.avatarView.setImageURI(anchor.avatar)
            else
                itemNearByBinding.avatarView.setImageResource(R.drawable.ic_default)
            if (shouldShowCountry()) {
                // A missing anchor or an empty country clears the text, so a reused view shows no
                // stale value.
                if (anchor == null || TextUtils.isEmpty(anchor.country)) {
                    itemNearByBinding.nameText.text = ""
                } else
                    itemNearByBinding.nameText.text = anchor.country
            } else {
                if (!TextUtils.isEmpty(it.distance)) {
                    DecimalFormat(
                        "0.0", DecimalFormatSymbols.getInstance(Locale.US)
                    )
                    // The distance string is shown exactly as received.
                    itemNearByBinding.nameText.text = it.distance
                } else itemNearByBinding.nameText.text = ""
            }
        }
    }

    /**
     * 展示
     */
    fun show(
        delayIndex: Int,
        perDelayd: Int,
        animDuration: Int,
        baseDelay: Int,
        outerListener: AnimatorListenerAdapter?
    ) {
        if (shown) return
        val animator = currentAnimator
        // Also cancels a set that is still in its start delay, since isStarted is true during the
        // delay.
        if (animator?.isStarted == true) {
            animator.cancel()
        }
        // Alpha starts at 0, so the item stays hidden during the start delay.
        itemNearByBinding.rootLayout.alpha = 0f
        val scaleXAnimator = ObjectAnimator.ofFloat(itemNearByBinding.rootLayout, "scaleX", 0f, 1f)
        scaleXAnimator.interpolator = TensionInterpolator(0.38f)
        scaleXAnimator
            .setDuration(animDuration.toLong())
        val scaleYAnimator = ObjectAnimator.ofFloat(itemNearByBinding.rootLayout, "scaleY", 0f, 1f)
        scaleYAnimator.interpolator = TensionInterpolator(0.38f)
        scaleYAnimator
            .setDuration(animDuration.toLong())
        val alphAnimator = ObjectAnimator.ofFloat(itemNearByBinding.rootLayout, "alpha", 0f, 1f)
        alphAnimator
            .setDuration((animDuration / 3).toLong())
        alphAnimator.interpolator = SmoothInterpolator()

        //全部动画绑在一块
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphAnimator)
        // For example, baseDelay 100, delayIndex 3 and perDelayd 50 give a 250 ms delay.
        animatorSet.startDelay = (baseDelay + delayIndex * perDelayd).toLong()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                outerListener?.onAnimationCancel(animator)
            }

            override fun onAnimationEnd(animator: Animator) {

                // Detaching the listeners stops this set from calling the outer listener again.
                animatorSet.removeAllListeners()
                outerListener?.onAnimationEnd(animator)
                shown = true
            }

            override fun onAnimationStart(animator: Animator) {
                outerListener?.onAnimationStart(animator)
            }
        })
        animatorSet.start()
        currentAnimator = animatorSet
    }

    /**
     * 隐藏
     */
    fun hide(
        delayIndex: Int,
        perDelayd: Int,
        animDuration: Int,
        baseDelay: Int,
        outerListener: Animator.AnimatorListener?
    ) {
        // Hide runs only from the fully shown state.
        if (!shown) return
        val animator = currentAnimator
        if (animator != null) {
            if (animator.isRunning) {
                animator.cancel()
            }
        }
        itemNearByBinding.rootLayout.alpha = 1f
        val scaleXAnimator = ObjectAnimator.ofFloat(itemNearByBinding.rootLayout, "scaleX", 1f, 0f)
        scaleXAnimator
            .setDuration(animDuration.toLong())
        val scaleYAnimator = ObjectAnimator.ofFloat(itemNearByBinding.rootLayout, "scaleY", 1f, 0f)
        scaleYAnimator
            .setDuration(animDuration.toLong())
        val alphaAnimator = ObjectAnimator.ofFloat(itemNearByBinding.rootLayout, "alpha", 1f, 0f)
        alphaAnimator
            .setDuration(animDuration.toLong())

        //全部动画绑在一块
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        animatorSet.startDelay = (baseDelay + delayIndex * perDelayd).toLong()
        // The interpolator set on the AnimatorSet applies to all three child animators.
        animatorSet.interpolator = SmoothInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                outerListener?.onAnimationStart(animator)
            }

            override fun onAnimationEnd(animator: Animator) {

                animatorSet.removeAllListeners()
                outerListener?.onAnimationEnd(animator)
                shown = false
            }

            override fun onAnimationCancel(animator: Animator) {
                outerListener?.onAnimationCancel(animator)
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        animatorSet.start()
        currentAnimator = animatorSet
    }

    private fun resetState() {
    }

}
