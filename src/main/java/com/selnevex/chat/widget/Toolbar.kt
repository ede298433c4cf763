/*
 * Builds a toolbar from an inflated binding and sets its confirm icon, title, title colour and
 * background from XML attributes. Back finishes the hosting Activity with RESULT_CANCELED unless a
 * caller replaces that listener. The confirm icon and the subtitle text share one click listener,
 * and each has its own enabled styling.
 */
package com.selnevex.chat.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding2.ToolbarBinding
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils

class Toolbar @JvmOverloads constructor(context : Context,
                                        attrs: AttributeSet? = null,
                                        defStyleAttr : Int= 0): FrameLayout(context, attrs, defStyleAttr)  {

    /**
     * attachToParent is false, so the root is added by hand in init.
     */
    private val toolbarBinding = ToolbarBinding.inflate(LayoutInflater.from(context), this, false)
    init {
        addView(toolbarBinding.root)
        val a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar)
        val hasConfirm = a.getBoolean(R.styleable.Toolbar_tb_showConfirm, true)
        // -1 stands for "no title attribute"; setTbTitle(Int) skips it and leaves the layout's own
        // text.
        val resId = a.getResourceId(R.styleable.Toolbar_tb_title, -1)
        val bgColor = a.getColor(R.styleable.Toolbar_tb_background, ResourceUtils.getColor(R.color.colorPrimaryLight))
        val titleColor = a.getColor(R.styleable.Toolbar_tb_titleColor, ResourceUtils.getColor(R.color.white))
        // INVISIBLE, not GONE, so the hidden confirm icon still takes up its space.
        toolbarBinding.logoImage.visibility = if (hasConfirm) VISIBLE else INVISIBLE

        setBackgroundColor(bgColor)
        setTbTitle(resId)
        setTbTitleColor(titleColor)

        toolbarBinding.backImage.setOnClickListener{
            // If the context is not an Activity, such as a wrapped context, tapping back does
            // nothing.
            if (context is Activity) {
                context.setResult(Activity.RESULT_CANCELED)
                context.finish()
            }
        }
        // The TypedArray is recycled only after every attribute has been read above.
        a.recycle()
    }

    private fun setTbTitleColor(color: Int) {
        toolbarBinding.titleText.setTextColor(color)
    }

    /**
     * Also swaps the icon, replacing any image set through setConfirmIconRes.
     */
    fun setConfirmEnabled(isEnabled: Boolean){
        toolbarBinding.logoImage.isEnabled = isEnabled
        toolbarBinding.logoImage.setImageResource(if (isEnabled) R.drawable.confirm else R.drawable.confirm_disabled)
    }

    fun setConfirmIconRes(iconRes: Int){
        toolbarBinding.logoImage.setImageResource(iconRes)
    }

    /**
     * Replaces the default back handler; passing null removes all back handling.
     */
    fun setOnBackClickListener(listener: OnClickListener?){
        toolbarBinding.backImage.setOnClickListener(listener)
    }

    fun setOnConfirmClickListener(listener: OnClickListener?){
        toolbarBinding.logoImage.setOnClickListener(listener)
        toolbarBinding.subtitleText.setOnClickListener(listener)
    }

    fun setTbTitle(resId: Int) {
        if (resId != -1) toolbarBinding.titleText.setText(resId)
    }

    fun setTbTitle(title: String?) {
        // Null or empty titles are ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) toolbarBinding.titleText.text = title
    }

    fun setTextConfirmEnabled(isEnabled: Boolean){
        toolbarBinding.subtitleText.isEnabled = isEnabled
        toolbarBinding.subtitleText.setTextColor(ResourceUtils.getColor(if (isEnabled) R.color.colorAccent else R.color.colorAccent_30))
    }

    /**
     * The subtitle is hidden and then shown again in the same pass, so it always ends up VISIBLE.
     */
    fun refreshTextConfirm(){
        toolbarBinding.subtitleText.visibility = GONE
        toolbarBinding.subtitleText.visibility = VISIBLE
    }
}
