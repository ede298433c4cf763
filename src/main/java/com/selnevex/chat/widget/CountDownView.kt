/*
 * A floating, draggable countdown badge that shows time left while the singleton
 * CountDownManager's timer runs and opens CountDownActivity on tap. The view registers itself as a
 * manager listener when built, and the manager then drives it through onStatusChanged, onTick,
 * onPositionChanged and onCancelled. Dragging moves the badge, keeps it vertically inside the
 * screen, snaps it to the nearer side edge on release and reports the snapped spot back to the
 * manager. Visibility requested while the window is hidden or the view is being removed is held in
 * pendingVisibility until applyPendingVisibility is called.
 */
package com.selnevex.chat.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.databinding2.MatchAnimBindingBase as ViewCountDownBinding
import app.pricing.CountDownManager
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHomeActivity
import com.selnevex.chat.module.home.CountDownActivity
import com.selnevex.chat.util.LocaleManager
import com.selnevex.chat.util.ViewUtils
import kotlin.math.abs

class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), CountDownManager.CountDownListener {

    private lateinit var binding: ViewCountDownBinding
    private var pendingVisibility: Int = View.VISIBLE
    private var downX = 0f
    private var downY = 0f
    private var touchDownTime: Long = 0
    private var downRawX = 0f
    private var downRawY = 0f
    fun setPageSource(pageSource: String?) {}
    private var statusBarHeight = 0
    private var root: String? = null
    fun setRoot(root: String?) {
        this.root = root
    }

    init {
        // Attaches the inflated layout to this FrameLayout, so tvCountDown and the pressed state
        // live inside this view.
        binding = ViewCountDownBinding.inflate(LayoutInflater.from(context), this, true)
        // -1 means no visibility change is pending
        pendingVisibility = -1
        // Used as the top bound when dragging, so the badge can't be moved under the status bar.
        statusBarHeight = ViewUtils.getStatusBarHeightOrDefault(context)
        // The view's context must be an Activity, because both the launch call and the transition
        // override cast it. Inside NabuHomeActivity, the current page name replaces any value
        // given through setRoot.
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (context is NabuHomeActivity) {
                    this@CountDownView.root = (context as NabuHomeActivity).currentPageName
                }
                CountDownActivity.launch(context as Activity, false, root)
                (this@CountDownView.context as Activity).overridePendingTransition(0, 0)
            }

        })
        // Registration happens here, but removal is only done by unregister(). Detaching from the
        // window hides the view without unregistering it.
        CountDownManager.getInstance().addListener(this)
        onStatusChanged(initialStatus)
    }

    /**
     * Splits a seconds count into hours, minutes and seconds, each padded to two digits in the
     * override locale. For example, 3725 gives 01, 02 and 05 with the hours string, while 125 has
     * zero hours and gives 02 and 05 with the minutes-only string.
     */
    private fun setTime(time: Int) {
        val hour = time / 3600
        val hourFormat = String.format(
            LocaleManager.getInstance().overrideLocale,
            "%02d", hour
        )
        val minute = (time / 60 % 60)
        val minuteFormat = String.format(
            LocaleManager.getInstance().overrideLocale,
            "%02d", minute
        )
        val second = (time % 60)
        val secondFormat = String.format(
            LocaleManager.getInstance().overrideLocale,
            "%02d", second
        )

        val tip = if (hour <= 0) binding.tvCountDown.resources.getString(
            R.string.first_recharge_count_down_in_hours, minuteFormat, secondFormat
        ) else binding.tvCountDown.resources.getString(
            R.string.first_recharge_count_down,
            hourFormat, minuteFormat, secondFormat
        )
        binding.tvCountDown.text = tip
    }

    private fun updatePosition() {
        // Posted so that it runs on the UI thread after the pending layout pass. It only moves the
        // view when the manager has a stored position.
        post {
            val position = CountDownManager.getInstance().getPosition()
            if (position != null) {
                x = position.x.toFloat()
                y = position.y.toFloat()
            }
        }
    }

    /**
     * Passing false hides the view but leaves pendingVisibility as it is.
     */
    override fun onDetachedFromWindow() {
        onCancelled(false)
        super.onDetachedFromWindow()
    }

    /**
     * Always returns true, so the view consumes the whole gesture itself, and taps reach the click
     * listener only through performClick.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = motionEvent.x
                downY = motionEvent.y
                touchDownTime = System.currentTimeMillis()
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                binding?.root?.isPressed = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Subtracting the touch offset inside the view keeps the same point of the badge
                // under the finger.
                var x = (motionEvent.rawX - downX).toInt()
                var y = (motionEvent.rawY - downY).toInt()
                val actParentMaxY =
                    ViewUtils.getDisplaySizeY(context as Activity)
                val otherPartH = height
                val maxY = actParentMaxY - otherPartH
                // y is kept between statusBarHeight and the display height minus the view height.
                // x is left unclamped while dragging.
                if (y < statusBarHeight) {
                    y = statusBarHeight
                } else if (y > maxY) {
                    y = maxY
                }
                setX(x.toFloat())
                setY(y.toFloat())
                // The view follows the finger freely, but the manager is given the edge-snapped x.
                CountDownManager.getInstance().updatePosition(this, clampX(x.toFloat()).toInt(), y)
            }
            MotionEvent.ACTION_CANCEL -> {
                binding?.root?.isPressed = false
            }
            MotionEvent.ACTION_UP -> {
                // A tap is a release within 500 ms that moved less than 50 px on both axes from
                // where the press started.
                if (System.currentTimeMillis() - touchDownTime < 500) {
                    if (abs(motionEvent.rawX - downRawX) < 50 && abs(motionEvent.rawY - downRawY) < 50) {
                        performClick()
                    }
                }
                // Here x is the view's own x property, so the badge snaps to the left or right
                // edge when released.
                setX(clampX(x))
                binding?.root?.isPressed = false
            }
        }
        return true
    }

    private fun clampX(posX: Float): Float {
        // Picks the edge by comparing the position to the screen centre less half the width. For a
        // 1080 px screen and a 200 px view the split is at 440, so x=300 goes to 0 and x=500 goes
        // to 880.
        return if (posX < ((ViewUtils.getScreenWidth(context))/2 - width/2 )) 0f else (ViewUtils.getScreenWidth(context) - width).toFloat()
    }

    companion object {
        @JvmField
        var initialStatus: Int = 0

        /** The status the manager reports when the countdown starts showing. */
        const val STATUS_COMPLETED: Int = 1
    }

    /**
     * The status argument isn't read. Only whether the manager's timer is running decides whether
     * to show.
     */
    override fun onStatusChanged(status: Int) {
        if (CountDownManager.getInstance().isTimerRunning()) {
            // If the window is hidden, VISIBLE is also recorded as pending, so
            // applyPendingVisibility can reapply it later.
            if (getWindowVisibility() == View.GONE) {
                pendingVisibility = View.VISIBLE
            }
            setVisibility(View.VISIBLE)
            updatePosition()
        }
    }

    override fun onPositionChanged(x: Int, y: Int) {
        setX(x.toFloat())
        setY(y.toFloat())
    }

    override fun onTick(seconds: Int) {
        setTime(seconds)
    }

    /**
     * Passing true records GONE as pending, so a later applyPendingVisibility keeps the view
     * hidden.
     */
    override fun onCancelled(viewRemoved: Boolean) {
        setVisibility(View.GONE)
        if (viewRemoved) {
            pendingVisibility = View.GONE
        }
    }

    fun unregister() {
        CountDownManager.getInstance().removeListener(this)
    }

    fun applyPendingVisibility() {
        if (pendingVisibility == -1) {
            return
        }
        // Pending changes are applied only while the timer is not running, and then cleared. If
        // the timer is running, they stay queued.
        if (!CountDownManager.getInstance().isTimerRunning()) {
            if (pendingVisibility == View.VISIBLE) {
                setVisibility(View.VISIBLE)
            }
            if (pendingVisibility == View.GONE) {
                setVisibility(View.GONE)
            }
            pendingVisibility = -1
            updatePosition()
        }
    }
}
