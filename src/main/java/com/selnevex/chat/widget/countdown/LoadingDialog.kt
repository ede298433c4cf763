/*
 * Wraps an AlertDialog built once in the constructor around the dialog_progress layout. show
 * reveals it full-screen with a transparent background, hide dismisses it and hides the
 * tv_progress text, and release hides it and drops the dialog so that later show calls do nothing.
 */
package com.selnevex.chat.widget.countdown

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selnevex.chat.R

class LoadingDialog(mContext: Context) {

    private val context: Context = mContext
    private val progressView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false)
    /**
     * Null only after release, which makes every later show a no-op.
     */
    private var dialog: AlertDialog? = null

    init {
        // Swallow clicks on the backdrop
        progressView.findViewById<View>(R.id.shadow)?.setOnClickListener { }
        val builder = AlertDialog.Builder(mContext)
        builder.setView(progressView)
        this.dialog = builder.create()
    }

    fun release() {
        hide()
        dialog = null
    }

    /**
     * Acts only if the dialog exists and is not already showing; any exception thrown while
     * showing or resizing is swallowed.
     */
    fun show(canCancel: Boolean) {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.setCancelable(canCancel)
                dialog!!.show()
                // Resized after show(), copying the current attributes so that only width and
                // height change, to fill the screen.
                val params = WindowManager.LayoutParams()
                params.copyFrom(dialog?.window?.attributes)
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                dialog?.window?.attributes = params
                dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
                // A ColorDrawable with no color is transparent, so only progressView's own drawing
                // is visible.
                dialog?.window?.setBackgroundDrawable(ColorDrawable())
            }
        } catch (e: Exception) {
        }
    }

    fun hide() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        progressView.findViewById<TextView>(R.id.tv_progress)?.let { it.visibility = View.GONE }
    }
}
