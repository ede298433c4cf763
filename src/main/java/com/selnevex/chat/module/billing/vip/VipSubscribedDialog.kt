/*
 * A dialog fragment shows a fixed logo, title, text and continue button, centred at 80% of the
 * screen width. The button dismisses it, and onDismiss passes the event on to whatever listener
 * setDismissListener last stored. A listener set after the dialog closes is never called.
 */
package com.selnevex.chat.module.billing.vip

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseDialogFragment
import app.databinding2.VipSubscribeLayoutBinding
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils

/**
 * The "you are VIP now" notice shown after a subscription is verified (vip_subscribe_layout).
 * Its continue button closes it; the dismiss listener then lets the caller go on.
 */
class VipSubscribedDialog : BaseDialogFragment() {

    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        applyTransparentWindow()
        val binding = VipSubscribeLayoutBinding.inflate(inflater, container, false)
        binding.icTop.setImageResource(R.drawable.unique_logo)
        binding.title.setText(R.string.vip_subscribed_title)
        binding.content.setText(R.string.vip_subscribed_content)
        binding.icContinue.setText(R.string.vip_subscribed_continue)
        // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved its
        // state, where dismiss() would throw.
        binding.icContinue.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.CENTER)
            // The width is truncated to whole pixels: a 1080 px screen gives 864 px, and the
            // height follows the content.
            setLayout((ResourceUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after super, so the fragment's own dismissal is handled first.
        dismissListener?.onDismiss(dialog)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }
}
