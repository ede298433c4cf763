/*
 * Gift panel widget built on AbsWidgetView: prop categories on tabbed ViewPager pages, a coin
 * count that can animate its changes, a countdown label and a recharge entry. setupViews wires
 * clicks to onClick, which forwards recharge taps to the registered TypedCallback and calls hide
 * for the touch area. setCategories rebuilds the pager adapter and its tab links on each call.
 * setCount updates the shown coin number either directly or through a count-up with a shake.
 */
package com.selnevex.chat.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.common.callback.TypedCallback
import app.databinding2.RechargeTabBaseBinding
import com.google.android.material.tabs.TabLayout
import com.selnevex.chat.R
import com.selnevex.chat.data.model.chat.PropCategory
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.live.adapter.PropCategoryPagerAdapter
import com.selnevex.chat.util.ViewAnimators
import com.selnevex.chat.util.ViewUtils

class GiftsView : AbsWidgetView<VPBProp, RechargeTabBaseBinding>, View.OnClickListener {
    private var adapter: PropCategoryPagerAdapter? = null
    private var rechargeClickListener: TypedCallback<Boolean>? = null
    /**
     * Held so that a newer setCount can cancel an animation still in progress.
     */
    private var countAnimator: AnimatorSet? = null
    private var overlayView: View? = null
    /**
     * Kept so the next setCategories can remove it before adding a new one; otherwise listeners
     * would pile up on the same pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutId() = R.layout.video_gifts

    override fun onClick(view: View) {
        when (view.id) {
            // The callback always receives true for a recharge tap.
            R.id.tv_recharge -> rechargeClickListener?.onItem(true)
            R.id.v_touch -> hide()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    //全屏按钮
    fun setContentFullScreen() {
        // This acts only once overlayView has been set; otherwise the full-screen view keeps its
        // visibility.
        if (overlayView != null) binding?.fullScreenView?.visibility = View.GONE
    }

    fun setCountDown(value: Long) {
        // Zero hides the countdown layout; any other value, negative ones included, is shown as
        // plain text.
        if (value == 0L) {
            binding?.countDownLayout?.visibility = View.GONE
        } else {
            binding?.countDownLayout?.visibility = View.VISIBLE
            binding?.countDownText?.text = value.toString()
        }
    }

    fun setOnRechargeClickListener(listener: TypedCallback<Boolean>?) {
        rechargeClickListener = listener
    }

    fun setShowRechargeView(isShow: Boolean) {
        binding?.rechargeLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setupViews() {
        binding?.fullScreenView?.setOnClickListener(this)
        binding?.rechargeText?.setOnClickListener(this)
        binding?.countDownLayout?.setOnClickListener { v -> handleClick(v) }
    }

    companion object Companion {
        fun handleClick(v: View) {
        }
    }

    fun setCategories(categories: List<PropCategory>?) {
        // Each call builds a new adapter and replaces the tab and page listeners of the last call.
        adapter = PropCategoryPagerAdapter(this.fragmentManager!!)
        adapter?.fromSource = this.isVideoView()
        adapter?.propListener = clickListener
        // Clearing removes every tab-selected listener, including those from earlier calls, before
        // setupWithViewPager and the listener below add new ones.
        binding?.tabLayout?.clearOnTabSelectedListeners()
        pageChangeListener?.let { binding?.viewPager?.removeOnPageChangeListener(it) }
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        binding?.tabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps the pager page in step with a tapped tab.
                binding?.viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding?.viewPager?.adapter = adapter
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding?.viewPager?.currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        binding?.viewPager?.addOnPageChangeListener(pageChangeListener!!)
        // Tabs show only when there are at least two categories; null or a single category hides
        // them, so one category gives a plain pager with no tab strip.
        binding?.tabLayout?.visibility = if (categories != null && categories.size > 1) View.VISIBLE else View.GONE
        // Categories are handed over last, after the adapter is attached to the pager and both
        // listeners are in place.
        adapter?.setCategories(categories)
    }

    fun setCount(coin: Long, animate: Boolean) {
        // The current value is read back from the text itself, so a coin equal to what is shown
        // leaves the label and any running animation untouched.
        if (ViewUtils.parseTextAsLong(binding?.countText) != coin) {
            if (animate) {
                if (countAnimator != null) {
                    countAnimator?.cancel()
                    countAnimator = null
                }
                // The count-up starts from the number currently shown; for example, a label at 120
                // with coin 150 counts from 120 to 150 over 300 ms while the shake runs alongside.
                countAnimator = ViewAnimators.combineAnimators(
                    ViewAnimators.countUpAnimator(
                        binding?.countText,
                        300,
                        AccelerateDecelerateInterpolator(),
                        ViewUtils.parseTextAsLong(binding?.countText).toFloat(),
                        coin.toFloat()
                    ),
                    ViewAnimators.shakeAnimator(
                        binding?.countText,
                        0.8f,
                        1.2f,
                        4f,
                        300L
                    ),
                )
                countAnimator?.start()
            } else {
                // Without animation the new value is written at once.
                binding?.countText?.text = coin.toString()
            }
        }
    }
}
