/*
 * Slides a chat text-entry bar up above the soft keyboard and back down, and shows a short hint
 * while the translate preference is on. show() and hide() both go through slideBar, which offsets
 * the view by the stored keyboard height, and then raise or drop the keyboard. A lazily created
 * KeyboardMonitor calls hide() when the keyboard closes and show() on its first open. Submitted
 * text goes to the registered InputTextListener. Changes to the translate preference toggle the
 * switch and the hint, whose fade-in, two-second wait and fade-out share one Rx disposable.
 */
package com.selnevex.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.selnevex.chat.R
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.local.ConfigPreferences.PreferenceEvent
import com.selnevex.chat.data.local.ConfigPreferences.PreferenceListener
import com.selnevex.chat.module.live.callback.KeyboardMonitor
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import app.common.callback.TypedCallback
import app.databinding2.TranslateInputBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.functions.Consumer

class VideoChatInputView : AbsWidgetView<String, TranslateInputBinding>, View.OnClickListener, PreferenceListener {

    /**
     * Receives the text on submit; while it is null, submitted text goes nowhere because the call
     * is made with a safe call.
     */
    private var inputTextListener: InputTextListener? = null
    /**
     * Pending two-second hint timer; it is disposed before a new hint starts and whenever the hint
     * is reset, so at most one timer is live.
     */
    private var disposable : Disposable? = null
    /**
     * Stays zero until the first keyboard-open report; this is its only assignment, so after that
     * first open the listener no longer calls show().
     */
    private var lastKeyboardHeight = 0
    private var keyboardMonitor: KeyboardMonitor?  = null
    /**
     * Every open saves the reported height and every close hides the bar, but only the first open
     * shows it. Example: opens reporting 800 then 820 call show() once and leave 820 saved.
     */
    private val keyboardListener : KeyboardMonitor.KeyboardMonitorListener = object : KeyboardMonitor.KeyboardMonitorListener{
        override fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
            if (visible){
                ViewUtils.saveSoftInputHeight(height)
            }
            if (!visible){
                hide()
            }else if (lastKeyboardHeight ==0){
                lastKeyboardHeight = height
                show()
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.video_message_input
    }

    override fun setupViews() {
        if (binding != null){
            val inputBinding = binding!!
            inputBinding.translateSwitch?.loadVideoBitmaps()
            inputBinding.translateSwitch?.setChecked(false, false)
            inputBinding.translateSwitch.setOnClickListener {
            }
            // Divider and send image both route to onClick, which acts only on the ib_send and
            // v_touch ids; setOutSideListener can later replace the divider's listener.
            inputBinding.divider.setOnClickListener(this)
            inputBinding.clearImage.setOnClickListener(this)
            inputBinding.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
                // Swaps between the enabled and disabled send images on every edit, e.g. clearing
                // the field shows the disabled image; it changes only the image, not whether
                // clicks are handled.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val length: Int = s.length
                    inputBinding.clearImage.setImageResource(if (length > 0) R.drawable.ic_video_send else R.drawable.ic_video_send_disabled)
                }
                override fun afterTextChanged(s: Editable) {
                }
            })
        }
        // Registration sits outside the binding check and is paired with removeListener in
        // onDetachedFromWindow.
        ConfigPreferences.getInstance().addListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_send -> {
                // Submits the current text, then clears text and hint; the clear fires the
                // TextWatcher, which switches the send icon back to disabled.
                inputTextListener?.onTextSubmitted(binding?.inputText?.text.toString())
                binding?.inputText?.setText("")
                binding?.inputText?.setHint("")
            }

            // Only the keyboard is dropped here; if a KeyboardMonitor is active, its close report
            // then calls hide() for the bar.
            R.id.v_touch -> hideKeyboard()
        }
    }



    /**
     * Built once, on the first show(), so later calls reuse the same monitor and the listener is
     * attached only once.
     */
    private fun ensureKeyboardMonitor(){
        if (keyboardMonitor == null){
            keyboardMonitor = KeyboardMonitor(this)
            keyboardMonitor?.listener = keyboardListener
        }
    }
    /**
     * Returns the stored height, not a live measurement.
     */
    fun getKeyboardHeight():Int {
       return loadKeyboardHeight()
    }
    public override fun onDetachedFromWindow() {
        ConfigPreferences.getInstance().removeListener(this)
        super.onDetachedFromWindow()
    }

    fun setInputTextEventsListener(inputTextEventsListener: InputTextListener) {
        inputTextListener = inputTextEventsListener
    }

    fun setOnEmojiClickListener(onClickListener: OnClickListener){
       binding?.sendImage?.setOnClickListener(onClickListener)
    }

    /**
     * Replaces the listener set in setupViews, so divider clicks no longer reach onClick.
     */
    fun setOutSideListener(onClickListener: OnClickListener){
        binding?.divider?.setOnClickListener(onClickListener)
    }

    fun interface InputTextListener {
        fun onTextSubmitted(inputText: String)
    }

    /**
     * Focus and keyboard are requested only when slideBar changed state; if the bar is already up,
     * nothing happens and false is returned.
     */
    override fun show(): Boolean {
        ensureKeyboardMonitor()
            val result =  slideBar(true)
            if (result){
                focusAndShowKeyboard()
            }
            return result
    }
    private fun focusAndShowKeyboard(){
        binding?.inputText?.requestFocus()
        ViewUtils.showSoftInput(context,binding?.inputText)
    }
    private  fun startHintAnimation(){
        if (binding != null) {
            // Cancelling the old timer first keeps an earlier hint from fading out the new one
            // early.
            if (disposable != null){
                disposable?.dispose()
            }
            binding?.hintText?.let {
                animateShow(it, object : AnimatorListenerAdapter() {
                    // A cancelled fade-in sends the hint straight back out.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        resetHint()
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Holds the hint for 2000 ms after it is fully shown, then fades it out on
                        // the main thread; an error in the timer also fades it out.
                        disposable = Observable.just(0).delay(2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Int> {
                                override fun accept(integer: Int) {
                                    resetHint()
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(e: Throwable) {
                                    resetHint()
                                }
                            })
                    }
                })
            }
        }
    }
    /**
     * 隐藏提示语
     */
    private fun resetHint() {
        // Disposing here stops a pending timer from calling resetHint a second time.
        if (disposable != null) disposable!!.dispose()
        binding?.hintText?.let { animateHide(it) }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard():Boolean {
        ViewUtils.hideSoftInput(context, binding?.inputText)
        return true
    }


    /**
     * 手动获取键盘高度
     */
    private fun loadKeyboardHeight(): Int {
        // Reads the height saved under the "video_input" key; slideBar uses it as the slide
        // distance.
        return ViewUtils.getSoftInputHeight("video_input")
    }

    /**
     * The keyboard is dropped only when the bar actually changed state.
     */
    override fun hide(): Boolean {
        val result = slideBar(false)
        if (result) {
            hideKeyboard()
        }
        return result
    }

    override fun hide(callback: TypedCallback<Boolean>?, animate: Boolean): Boolean {
        return hide(callback)
    }

    fun hide(callback: TypedCallback<Boolean>?): Boolean {
        // The callback gets the same result as the return value: true if the bar moved, false if
        // it was already hidden.
        if (hide()) {
            callback?.onItem(true)
            return true
        }
        callback?.onItem(false)
        return false
    }

    /**
     * 隐藏时的动画
     */
    private fun animateHide(view: View) {
        // Fades out and drops 10 dp over 250 ms, and sets GONE only at the end so the view stays
        // laid out while fading.
        view.animate()
                .alpha(0f)
                .translationY(ResourceUtils.dpToPx(10.0f).toFloat())
                .setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.setVisibility(GONE)
                    }
                })
                .start()
    }

    /**
     * 出现时的动画
     */
    private fun animateShow(view: View, adapter: AnimatorListenerAdapter) {
        // Makes the view visible at start and forwards start, end and cancel to the caller's
        // adapter, which is how startHintAnimation knows when to start its timer.
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(140)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        adapter.onAnimationCancel(animation)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        adapter.onAnimationEnd(animation)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.setVisibility(VISIBLE)
                        adapter.onAnimationStart(animation)
                    }
                })
                .start()
    }



    private fun slideBar( show: Boolean): Boolean {
        // The offset is the stored keyboard height, negative (upward) when showing and positive
        // when hiding. Example: a height of 800 gives -800 for show and +800 for hide.
        var transitionSet = loadKeyboardHeight()
        var visibility = 0
        if (show) {
            transitionSet = -transitionSet
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        // Acts only when offset or visibility differ from the target, so repeated calls return
        // false and send no notification.
        if (getTranslationY() != transitionSet.toFloat() || getVisibility() != visibility) {
            // The translation animates over 200 ms, but alpha and visibility change at once, so a
            // hiding bar vanishes without a visible slide.
            this.animate().translationY(transitionSet.toFloat()).setDuration(200).start()
            if (show) {
                setAlpha(1f)
                setVisibility(View.VISIBLE)
                // Queues a second focus and keyboard request to run after the current UI work, in
                // addition to the direct call in show().
                post(Runnable { focusAndShowKeyboard() })
            } else {
                setAlpha(0f)
                setVisibility(View.GONE)
            }
            var listener = this.visibilityListener
            // Reports the signed offset, so listeners get -800 rather than 800 when the bar opens;
            // the previous-visibility flag is always false here.
            listener?.onVisibilityChanged(show, false, transitionSet)
            return true
        }
        return false
    }

    override fun onPreferenceChanged(event: PreferenceEvent<Any>) {
        // Only the "is_open_translate" key matters, and its value is read back from preferences
        // rather than taken from the event.
        if (event != null && event.key == "is_open_translate"){
            val enabled = ConfigPreferences.getInstance().getBoolean("is_open_translate")
            if (enabled){
                // Turning translation on shows the hint for about two seconds; turning it off
                // cancels the timer and fades the hint out.
                startHintAnimation()
                binding?.translateSwitch?.setChecked(true, true)
            }else{
                resetHint()
                binding?.translateSwitch?.setChecked(false, true)
            }
        }
    }


}
