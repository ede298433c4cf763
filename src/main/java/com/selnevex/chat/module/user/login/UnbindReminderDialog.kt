/*
 * A confirm-or-cancel prompt built on BaseDialog: createContentView inflates the layout and sends
 * each button's click to the listener given to setOnClickButtonListener, along with the clicked
 * view. The dialog never dismisses itself, so the listener must do it, and with no listener set
 * both buttons do nothing.
 */
package com.selnevex.chat.module.user.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.dialog.BaseDialog
import app.core.ui.databinding.DialogUnbindReminderBinding

class UnbindReminderDialog(context: Context?) : BaseDialog(context) {
    private var clickListener: OnUnbindClickListener? = null

    interface OnUnbindClickListener {
        fun onConfirm(view: View)

        fun onCancel(view: View)
    }

    /**
     * The listener is looked up at click time, so it can be set before or after the content view
     * is created.
     */
    fun setOnClickButtonListener(onClickButtonListener: OnUnbindClickListener) {
        clickListener = onClickButtonListener
    }

    private fun onConfirmClicked(view: View) {
        if (clickListener != null) clickListener!!.onConfirm(view)
    }

    private fun onCancelClicked(view: View) {
        if (clickListener != null) clickListener!!.onCancel(view)
    }

    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val dialogUnbindReminderBinding = DialogUnbindReminderBinding.inflate(inflater, viewGroup, false)
        dialogUnbindReminderBinding.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onCancelClicked(v)
            }
        })
        dialogUnbindReminderBinding.confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onConfirmClicked(v)
            }
        })

        return dialogUnbindReminderBinding.root
    }


}
