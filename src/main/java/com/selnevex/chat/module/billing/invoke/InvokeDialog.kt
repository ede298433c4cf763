package com.selnevex.chat.module.billing.invoke

import android.app.Dialog
import android.content.Context

/**
 * Dialog that hands back presses to a [DismissListener] when one is set.
 */
class InvokeDialog(context: Context, themeId: Int) : Dialog(context, themeId) {


  private var dismissListener: DismissListener? = null

  override fun onBackPressed() {
    // With a listener set, back calls it instead of the default handling.
    dismissListener?.onDismissRequested() ?: super.onBackPressed()
  }

  fun setDismissListener(listener: DismissListener?) {
    dismissListener = listener
  }


  interface DismissListener {
    fun onDismissRequested()
  }

}
