/*
 * A dialog fragment whose broadcast receiver watches for intents that MultiPaymentManager reports
 * as a successful recharge. On one, it shows a purchase-success toast, passes true to the stored
 * ReadyCallback if one is set, and then dismisses itself.
 */
package com.selnevex.chat.module.billing.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.list.BaseDialogFragment
import countdown.listener.ReadyCallback
import com.selnevex.chat.R
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.util.ToastUtils2

class QuickVipRechargeDialogFragment : BaseDialogFragment() {
    private var sharedState: ReadyCallback? = null

    // Closes the dialog once a recharge has gone through.
    private val broadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (MultiPaymentManager.shared.isRechargeSuccess(intent)) {
                ToastUtils2.makeToast(activity, R.string.purchase_success, 0).show()
                sharedState?.let {
                    it.onComplete(true)
                }
                // The state-loss variant lets the dismissal proceed even when the broadcast
                // arrives after the host has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    companion object VipStateHolderCompanion
}
