/*
 * Base for overlay widgets that inflate a data-bound layout supplied by the subclass and slide and
 * fade in or out. Every constructor calls initBinding, which inflates getLayoutId into this view
 * and then calls setupViews. Both subclass hooks therefore run inside superclass construction,
 * before the subclass's own property initializers. show and hide both go through
 * changeViewVisionState, which cancels any running animation, runs a 300 ms fade and vertical
 * slide, and reports through visibilityListener and the optional callback.
 */
package com.selnevex.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.common.callback.ParamCallback
import app.common.callback.TypedCallback
import app.pricing.RootNotifier
import com.selnevex.chat.R
import com.selnevex.chat.util.ViewAnimators

abstract class AbsWidgetView<D, T : ViewDataBinding> : ConstraintLayout, View.OnClickListener {
    /**
     * Assigned during construction, so it is ready by the time setupViews runs.
     */
    lateinit var binding: T
    @JvmField
    var fragmentManager: FragmentManager? = null
    var visibilityListener: VisibilityListener? = null
    var clickListener: ParamCallback<D>? = null
    /**
     * Only stored and read back through setVideoView and isVideoView.
     */
    private var setVideoView: Boolean = false

    /**
     * Kept so the next show or hide can cancel an animation that is still running.
     */
    var animatorSet: AnimatorSet? = null

    constructor(context: Context) : super(context) {

        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding()
    }

    private fun initBinding() {
        // The layout attaches to this view. Fields of the subclass are not yet initialised when
        // getLayoutId runs.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        setupViews()
    }

    abstract fun setupViews()

    abstract fun getLayoutId(): Int

    /**
     * Returns false when the view is already at its target, and true once it starts an animation.
     * For a height of 200, show slides from 200 to 0 with alpha going from 0 to 1, while hide
     * slides from 0 to 200 with alpha going from 1 to 0.
     */
    private fun changeViewVisionState(
        show: Boolean, callback: TypedCallback<Boolean>?, animate: Boolean,
    ): Boolean {
        val translationY = if (show) height else 0
        val end = if (show) 0 else height
        val visibility = if (show) View.VISIBLE else View.GONE
        val alpha = if (show) 0f else 1f
        // For example, a GONE view with translationY equal to its height ignores a second hide.
        if (this.translationY == end.toFloat() && this.visibility == visibility) {
            return false
        }
        val start = alpha
        val end2 = if (show) 1f else 0f
        val translationY2 = translationY.toFloat()
        val end3 = end.toFloat()
        // Start values are forced, so an interrupted animation restarts from the edge instead of
        // its current position.
        this.translationY = translationY2
        this.alpha = start
        animatorSet?.takeIf { it.isRunning }?.cancel()
        // If playTogether returns null, nothing starts, yet the method still returns true.
        animatorSet = ViewAnimators.playTogether(
            ViewAnimators.fadeAnimator(this, 300, LinearInterpolator(), null, start, end2),
            ViewAnimators.translateYAnimator(this, 300, LinearInterpolator(), null, translationY2, end3)
        )?.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Made visible at the start so the slide-in is drawn. hide sets GONE only at
                    // the end so the fade-out stays visible.
                    if (show) this@AbsWidgetView.visibility = View.VISIBLE
                    // The third argument is the final translation, 0 for show and the view height
                    // for hide.
                    visibilityListener?.onVisibilityChanged(show, animate, end3.toInt())
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!show) {
                        this@AbsWidgetView.visibility = View.GONE
                        // Sent after every completed hide, whatever the subclass.
                        RootNotifier.getSharedInstance().dispatchRoot("RechargeView")
                    }
                    // Android also calls onAnimationEnd after a cancel, so the callback receives
                    // true even when a newer show or hide interrupts this one.
                    callback?.onItem(true)
                }
            })
        }
        animatorSet?.start()
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only a view with id v_touch reacts, and it hides the widget.
            R.id.v_touch -> {
                hide()
            }
        }
    }

    /**
     * 注册数据点击监听
     */
    fun setOnItemClickListener(listener: ParamCallback<D>?) {
        clickListener = listener
    }

    open fun setFragmentManager(manager: FragmentManager?) {
        fragmentManager = manager
    }

    fun setOnVisionChangeListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }

    fun setVideoView(b: Boolean) {
        setVideoView = b
    }

    fun isVideoView(): Boolean {
        return setVideoView
    }

    open fun show(): Boolean {
        // show passes no callback and sends animate as false to the listener.
        return changeViewVisionState(true, null, false)
    }

    open fun hide(): Boolean {
        return hide(null, false)
    }

    open fun hide(
        callback: TypedCallback<Boolean>?, anim: Boolean,
    ): Boolean {
        // anim is only forwarded to visibilityListener, and the animation runs either way.
        return changeViewVisionState(false, callback, anim)
    }
}
