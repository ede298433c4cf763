/*
 * Shows a non-cancelable dialog for a user that counts down remainSeconds, both on a ring and as a
 * number updated each second. The title shows the video chat price in color after a coin icon,
 * over a blurred avatar and the account's gem count. Skip, continue and the timer's end all
 * dismiss the dialog, stop the timer and hand a view to onFinishListener, and the ring's end
 * clicks skip. binding is assigned in createContentView, which must run before show touches it.
 */
package com.selnevex.chat.widget.countdown

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.core.databinding.RemainTimeLayoutBinding
import app.pricing.UnitPriceCache as PriceHelper
import app.ui.dialog.BaseDialog
import com.selnevex.chat.R
import com.selnevex.chat.app.account.AccountStatus as AccountManager
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.LayoutUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.widget.CountDownRing
import java.util.concurrent.TimeUnit

class RemainTimeView(
    context: Context,
    private val user: User,
    private val remainSeconds: Int = 20
) : BaseDialog(context) {

    private lateinit var binding: RemainTimeLayoutBinding
    var onFinishListener: View.OnClickListener? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Together with remainSeconds > 0, this gates both the countdown in show and the larger top
     * margin in createContentView.
     */
    private var timerEnabled = true

    override fun show() {
        super.show()
        if (timerEnabled && remainSeconds > 0) {
            // The ring runs for remainSeconds in milliseconds, so 20 gives 20000. When it stops it
            // clicks skipButton, which leads to onSkip.
            binding.countDownRing.start(remainSeconds * 1000L, object :
                CountDownRing.StopListener {
                override fun onStop() {
                    binding.skipButton.performClick()
                }
            })
            binding.tvCountDown.text = remainSeconds.toString()

            // A timer left from an earlier show is cancelled before it is replaced, so only one
            // ticks at a time.
            countDownTimer?.cancel()
            countDownTimer = RemainCountDownTimer(
                TimeUnit.SECONDS.toMillis(remainSeconds.toLong()),
                1000L
            )
            countDownTimer?.start()
        }

        val price = PriceHelper.getInstance().getPrice(user.userId)

        // videoChatPrice is formatted into the sub-description, and that text is then formatted
        // into the cost_money string.
        val chatPrice =
            ResourceUtils.getFormattedString(R.string.friend_call_granted_sub_desc, price.videoChatPrice)
        val format = ResourceUtils.getFormattedString(R.string.cost_money, chatPrice)
        val builder = SpannableStringBuilder(format)

        // The first '@' in the text is drawn as the remain_coin image, and the span covers exactly
        // that one character.
        val start = format.indexOf("@")
        val image = ImageSpan(context, R.drawable.remain_coin)
        builder.setSpan(image, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Only the first match of the price text is colored, so an identical substring earlier in
        // the string would take the color.
        val end = format.indexOf(chatPrice)
        builder.setSpan(
            ForegroundColorSpan(ResourceUtils.getColor(R.color.log_out)),
            end, end + chatPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTitle.text = builder

        ActionHelper.loadBlurred(binding.avatarView, user.avatar, 25, 5)
        // Gems are read again on every show, which refreshes the value set in createContentView.
        binding.tvCoinsNum.text = AccountManager.getInstance().gems.toString()

        if (LayoutUtils.isRtlLayout()) {
            binding.skipButton.setBackgroundResource(R.drawable.skip_next_rtl_bg)
            binding.tipView.setBackgroundResource(R.drawable.match_continue_rtl_bg)
        } else {
            binding.skipButton.setBackgroundResource(R.drawable.skip_next_bg)
            binding.tipView.setBackgroundResource(R.drawable.match_continue_bg)
        }
    }

    private fun onSkip(v: View) {
        dismiss()
        countDownTimer?.cancel()
        countDownTimer = null

        onFinishListener?.onClick(v)
    }

    /**
     * This does the same as onSkip, so the listener tells the two apart only by the view passed
     * in.
     */
    private fun onContinue(v: View) {
        dismiss()
        countDownTimer?.cancel()
        countDownTimer = null

        onFinishListener?.onClick(v)
    }

    /**
     * Back press and outside touches never close the dialog, which leaves the buttons and the
     * timer as the only ways out.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = RemainTimeLayoutBinding.inflate(layoutInflater, viewGroup, false)

        val params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is 60dp when the countdown will run and 24dp otherwise.
        if (timerEnabled && remainSeconds > 0) {
            params.topMargin = ResourceUtils.dpToPx(60f)
        } else {
            params.topMargin = ResourceUtils.dpToPx(24f)
        }
        binding.contentLayout.layoutParams = params

        binding.tvCoinsNum.text = AccountManager.getInstance().gems.toString()

        binding.skipButton.setOnClickListener { view ->
            onSkip(view)
        }
        binding.tipView.setOnClickListener { view ->
            onContinue(view)
        }

        return binding.root
    }

    /**
     * Cancelling here stops the timer however the dialog closes, so onTick no longer updates the
     * text.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }

    inner class RemainCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * On timeout the listener receives skipButton, so a timeout reaches it just like a skip.
         */
        override fun onFinish() {
            dismiss()

            countDownTimer = null
            onFinishListener?.onClick(binding.skipButton)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 19500 ms left shows 19.
            val second = millisUntilFinished / 1000
            binding.tvCountDown.text = second.toString()
        }
    }


}
