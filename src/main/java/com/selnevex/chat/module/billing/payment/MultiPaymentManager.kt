/*
 * Process-wide singleton that gates the third-party payment dialog and relays recharge results as
 * in-app local broadcasts. Gating combines the user's main info from UserSession with channel data
 * from ChannelDataManager. sendRechargeResult wraps a Bundle under "extra_bundle" on a fixed
 * action, and receivers added through registerRechargeReceiver get it. They can then read the
 * outcome back with isRechargeSuccess. Receivers should later be removed with either unregister
 * method, which ignore null and swallow errors.
 */
package com.selnevex.chat.module.billing.payment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.model.user.MainInfoResponse
import com.selnevex.chat.module.billing.coin.multipay.MultiPaymentDialog
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager

class MultiPaymentManager {
    /**
     * Read once at construction; if the instance was null then, payWithThirdChannel never shows
     * the dialog.
     */
    private val preDataManager: ChannelDataManager? = ChannelDataManager.instance

    init {
        val context = App.getInstance()
        context.getSharedPreferences("multi_payment.config", Context.MODE_PRIVATE)
    }

    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        if (receiver == null) {
            return
        }
        try {
            val bm = LocalBroadcastManager.getInstance(App.getInstance())
            bm.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun payWithThirdChannel(
        fragmentManager: FragmentManager?,
        item: SkuItem?,
        guide: String?,
        guideDescription: String?,
        arguments: Bundle?
    ) {
        val thirdPartyEnabled = isThirdPartyPaymentEnabled()
        // Shows the dialog only when every check passes: a fragment manager, a non-VIP item, a
        // placement other than message unlock, and third-party payment enabled. Otherwise nothing
        // happens and nothing is reported.
        if (fragmentManager != null && item != null && !item.isVip && item.skuPlacement != SkuPlacement.MESSAGE_UNLOCK.value && thirdPartyEnabled) {
            // A null response or channel list counts as zero channels, so the dialog also needs at
            // least one third channel.
            if ((preDataManager?.response?.thirdChannels?.size ?: 0) > 0) {
                MultiPaymentDialog.show(
                    fragmentManager,
                    item,
                    guide,
                    guideDescription,
                    arguments
                )
            }
        }
    }

    fun isThirdPartyPaymentEnabled(): Boolean {
        val response: MainInfoResponse? = UserSession.getInstance().getMainInfo()
        // Missing main info, such as before it has been loaded, is treated as disabled.
        return response != null && response.isThirdPartyPayment()
    }

    /**
     * 发送充值结果广播 [rechargeResult]
     */
    fun sendRechargeResult(rechargeResult: Bundle?) {
        // This action must match the one registered in registerRechargeReceiver, or no receiver
        // gets the result.
        val intent = Intent("com.selnevex.chat.chat.action_gpay_recharge_result")
        intent.putExtra("extra_bundle", rechargeResult)
        val bm = LocalBroadcastManager.getInstance(App.getInstance())
        bm.sendBroadcast(intent)
    }

    fun registerRechargeReceiver(receiver: BroadcastReceiver?) {
        val filter = IntentFilter()
        filter.addAction("com.selnevex.chat.chat.action_gpay_recharge_result")
        val bm = LocalBroadcastManager.getInstance(App.getInstance())
        // Unlike the unregister methods, a null receiver here throws a NullPointerException.
        bm.registerReceiver(receiver!!, filter)
    }

    fun unregisterReceiverSafely(receiver: BroadcastReceiver?) {
        if (receiver == null) {
            return
        }
        try {
            val bm = LocalBroadcastManager.getInstance(App.getInstance())
            bm.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从 [intent] 中获取充值结果
     */
    fun isRechargeSuccess(intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("extra_bundle")
        // A missing bundle or missing "extra_result" gives false; only the exact string "success"
        // gives true.
        return bundle != null && TextUtils.equals(
            bundle.getString("extra_result"),
            "success"
        )
    }

    companion object {
        @Volatile
        private var INSTANCE: MultiPaymentManager? = null

        /**
         * 获取单例对象
         */
        @JvmStatic
        val shared: MultiPaymentManager
            get() {
                // Double-checked locking: the volatile field lets the unlocked first check see a
                // fully built instance, and the second check stops two threads from each creating
                // one.
                if (null == INSTANCE) {
                    synchronized(MultiPaymentManager::class.java) {
                        if (null == INSTANCE) {
                            INSTANCE = MultiPaymentManager()
                        }
                    }
                }
                return INSTANCE!!
            }
    }
}
