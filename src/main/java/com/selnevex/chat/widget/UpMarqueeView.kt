/*
 * Scrolls short tip lines upward in a ViewFlipper. At construction it loads the in/out animations
 * and the tip array, then adds one TextView for each non-empty tip among the array's last three. A
 * main-looper message, re-posted every 4000 ms, rewrites the next child with a random tip, fades
 * it in and flips to it. Inflation, attaching or turning VISIBLE start this loop only when no
 * message is pending. GONE or detaching cancels it.
 */
package com.selnevex.chat.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils

/**
 * 匹配页上滚view 循环滚动播报文本
 */
class UpMarqueeView(context: Context, attributeSet: AttributeSet) : ViewFlipper(context, attributeSet), Handler.Callback  {

    /**
     * Built with this as its callback, so each MSG_ID post runs handleMessage on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    private val defaultFlipInterval = 4000

    private var marqueeDuration = 500

    /**
     * Stays false, so both animations keep the durations from their anim resources.
     */
    private var useCustomDuration = false

    private lateinit var tipsArray: Array<String>

    private lateinit var nicknames: Array<String>

    init {
        nicknames = resources.getStringArray(R.array.tab_languages)
        val animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in)
        if (useCustomDuration) {
            animIn.duration = marqueeDuration.toLong()
        }
        inAnimation = animIn

        val animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out)
        if (useCustomDuration) {
            animOut.duration = marqueeDuration.toLong()
        }
        outAnimation = animOut
        getTipsRes()
    }

    private fun getTipsRes(){
        tipsArray = context.resources.getStringArray(R.array.qm_match_loading_tips)
        buildTipViews(tipsArray.toList(), 14f, context.resources.getColor(R.color.black_alpha_40))
    }

    override fun handleMessage(message: Message): Boolean {
        if (message.what == MSG_ID) {
            val currentIndex = indexOfChild(currentView)
            // Wraps from the last child back to the first, so the flipper cycles through its
            // children.
            val offsetIndex = if (currentIndex == childCount - 1) 0 else currentIndex + 1
            // Yields 0 to size - 2, so the last tip is never drawn here. For 5 tips the index is 0
            // to 3.
            var randomIndex = (Math.random() * (tipsArray.size - 1)).toInt()
            val child = getChildAt(offsetIndex)
            if ((randomIndex == 0 && TextUtils.equals("select_sex", "male"))
                    || (randomIndex == 1 && TextUtils.equals("select_sex", "female"))) {
                randomIndex = (Math.random() * (tipsArray.size - 1)).toInt()
            }
            if (child is TextView) {
                var text = tipsArray[randomIndex]
                when (randomIndex) {
                    // The nickname index runs from 1 to size - 2, which skips the first and last
                    // entries of the array.
                    0, 1 -> text = text.replace("@", nicknames[(Math.random() * (nicknames.size - 2) + 1).toInt()])
                    // Tip 3 also gets a number from 19 to 29 for "#", since random * 11 + 19
                    // truncates within that range.
                    3 -> text = text.replace("@", nicknames[(Math.random() * (nicknames.size - 2) + 1).toInt()]).replace("#", (Math.random() * 11 + 19).toInt().toString())
                    else -> {
                    }
                }
                child.text = text
                // Text is set while hidden, then faded in over 200 ms after a 200 ms delay, as the
                // flip animation runs.
                child.alpha = 0f
                child.animate().alpha(1f)
                        .setDuration(200L)
                        .setStartDelay(200L)
                        .start()
            }
            showNext()
            // Re-posting here keeps the loop going. Without it the view would flip only once.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_ID), defaultFlipInterval.toLong())
        }
        // Returning false still counts as handled here, because the handler has no other messages
        // to pass along.
        return false
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // The hasMessages check stops a second chain of timers from doubling the flip rate.
        if (!handler.hasMessages(MSG_ID)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_ID), defaultFlipInterval.toLong())
        }
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE ->
                if (!handler.hasMessages(MSG_ID)) {
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_ID), defaultFlipInterval.toLong())
                }
            // Only GONE stops the loop. INVISIBLE leaves it running.
            View.GONE -> handler.removeMessages(MSG_ID)
            else -> {
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaching resumes flipping only if the view is visible.
        if (visibility == View.VISIBLE && !handler.hasMessages(MSG_ID)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_ID), defaultFlipInterval.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeMessages(MSG_ID)
    }

    fun setViews(list: List<View>?) {
        // A null or empty list keeps the current children.
        if (list == null || list.isEmpty()) {
            return
        }
        removeAllViews()
        for (i in list.indices) {
            val v = list[i]
            v.setOnClickListener {
                onItemClickListener?.onItemClick(i, v)
            }
            (v.parent as? ViewGroup)?.removeAllViews()
            addView(list[i])
        }
        setFlipInterval(defaultFlipInterval)
    }

    private fun buildTipViews(textList: List<String>?, size: Float, color: Int) {
        if (textList == null) {
            return
        }
        val viewList = ArrayList<View>()
        // Walks the last three indices downward: 5 tips give 4, 3, 2. Fewer than three tips make
        // an index negative, and textList[i] then throws.
        for (i in (textList.size - 1) downTo (textList.size - 3)) {
            val text = textList[i]
            if (!TextUtils.isEmpty(text)) {
                val textView = TextView(context)
                textView.gravity = Gravity.CENTER
                textView.textSize = size
                textView.setTextColor(color)
                textView.setPadding(0, ResourceUtils.dpToPx(5f), 0, ResourceUtils.dpToPx(5f))
                textView.text = text
                textView.ellipsize = TextUtils.TruncateAt.END
                viewList.add(textView)
            }
        }
        setViews(viewList)
    }

    private var onItemClickListener: OnItemClickListener? = null

    // The given listener is ignored; item clicks are not forwarded.
    fun setOnItemClickListener(listener: OnItemClickListener?) {
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    companion object {
        private const val MSG_ID = 100001
    }
}
