/*
 * Presenter that turns payment channel data from ChannelDataManager into rows for a
 * MultiPaymentView, and reports Google Pay recharge result broadcasts to that view with a toast.
 * The constructor registers the broadcast receiver and the channel listener, and release undoes
 * both. Between those two calls, channel updates arrive through onItem and recharge results
 * through resultReceiver.
 */
package com.selnevex.chat.module.billing.coin.multipay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import app.common.callback.TypedCallback
import com.selnevex.chat.R
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse
import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.module.billing.coin.multipay.pricing.PriceInfo
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager
import com.selnevex.chat.util.ToastUtils2
import io.reactivex.rxjava3.disposables.Disposable
import java.util.HashSet

class MultiPaymentPresent(context: Context?, val view: MultiPaymentView) :
    TypedCallback<NewPaymentChannelsResponse?> {
    private val disposables: MutableSet<Disposable> = HashSet()
    /**
     * Kept only so the receiver can show toasts. release sets it to null, so every toast call
     * checks for null first.
     */
    var context: Context? = null
        private set

    // Listens for the Google Pay recharge result broadcast
    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any other action is ignored, and so is a missing one.
            if (!TextUtils.isEmpty(intent.action) && intent.action == "com.selnevex.chat.chat.action_gpay_recharge_result") {
                val bundle = intent.getBundleExtra("extra_bundle")
                // A broadcast without the bundle goes to the view as "empty_extras", and no toast
                // is shown.
                if (bundle == null) {
                    view.onRechargeResult("empty_extras")
                    return
                }
                val result = bundle.getString("extra_result")
                // Only the exact string "success" counts as paid. A null or any other value shows
                // the failure toast and does not notify the view.
                if (TextUtils.equals(result, "success")) {
                    view.onRechargeResult(result)
                    if (this@MultiPaymentPresent.context != null)
                        ToastUtils2.makeToast(
                            this@MultiPaymentPresent.context,
                            R.string.purchase_success
                            , Toast.LENGTH_SHORT
                        )
                            .show()
                } else {
                    if (this@MultiPaymentPresent.context != null)
                        ToastUtils2.makeToast(
                            this@MultiPaymentPresent.context,
                            R.string.purchase_failed, Toast.LENGTH_SHORT
                        )
                            .show()
                }
            }
        }
    }

    /**
     * Registration happens at construction, so each instance stays registered until release is
     * called on it.
     */
    init {
        this.context = context
        MultiPaymentManager.shared.registerRechargeReceiver(resultReceiver)
        ChannelDataManager.instance.addListener(this)
    }

    fun release() {
        for (disposable in disposables) {
            if (disposable.isDisposed) {
                disposable.dispose()
            }
        }
        if (context != null) context = null
        // This must be the same receiver instance that init registered, or it would not be
        // removed.
        MultiPaymentManager.shared.unregisterReceiverSafely(resultReceiver)
        ChannelDataManager.instance.removeListener(this)
    }

    /**
     * A null response, null thirdChannels or an empty list all dismiss the dialog. For example,
     * two channels give two rows, in the order the response lists them.
     */
    override fun onItem(t: NewPaymentChannelsResponse?) {
        val items: MutableList<PriceInfo> = ArrayList()
        if (t != null && t.thirdChannels != null && t.thirdChannels.size > 0) {
            // One row per channel: its name and icon on a row background; its type picks what a
            // tap on the row does.
            for (channel in t.thirdChannels) {
                val info = PriceInfo()
                info.displayName = channel.channelType
                info.currency = channel.channelName
                info.unitDays = R.drawable.billing_channel_icon
                info.unitCount = R.drawable.billing_channel_row
                items.add(info)
            }
        }
        if (items.isEmpty()) {
            view.dismissDialog()
        } else {
            view.onPaymentChannelsLoaded(items)
        }
    }

    fun selectSku(item: SkuItem?) {}

    fun onRechargeResult(paidSuccess: String?) {}
}
