/*
 * Prepares a coin purchase by turning the shared ChannelDataManager's data into selectable
 * PayChannelItem lists and the ChannelHandler behind each item. Building an instance registers a
 * recharge broadcast receiver. When channelListener is registered with the data manager, it builds
 * a handler for the first channel and reports success or failure once through callback.
 * loadPrimaryChannels and loadSecondaryChannels fill the two item lists and share
 * handlersByChannelType. release undoes all of this and is the only place here that unregisters
 * the receiver.
 */
package com.selnevex.chat.module.billing.coin.pre

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.common.callback.TypedCallback
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse
import com.selnevex.chat.module.billing.payment.BillingPresenter
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem

class PrePaymentManager(
        context: Context?
) {
    var context: Context? = context
        private set

    @JvmField
    var extras: Bundle = Bundle()

    @JvmField
    var skuItem: SkuItem? = null
    @JvmField
    var payChannelType: String? = null
    @JvmField
    var fragment: FragmentManager? = null
    @JvmField
    var orderNumber: String? = null
    @JvmField
    var purchaseHelper: BillingPresenter? = null
    var callback: ResultCallback2? = null

    /**
     * release sets this to null, after which both load methods do nothing.
     */
    var channelDataManager: ChannelDataManager? = ChannelDataManager.instance
    @JvmField
    var primaryItems: MutableList<PayChannelItem>? = ArrayList()
    @JvmField
    var secondaryItems: MutableList<PayChannelItem>? = ArrayList()

    var channelHandler: ChannelHandler? = null
    /**
     * 支付渠道处理器，key为支付渠道的channelType
     */
    @JvmField
    var handlersByChannelType: MutableMap<String, ChannelHandler>? = LinkedHashMap()


    /**
     * Returns true when no response is cached yet or the first channel is "googleplay", so Google
     * Play is the default before any channels load.
     */
    fun canUseGooglePlay(): Boolean {
        return channelDataManager!!.response == null || TextUtils.equals(channelDataManager!!.response!!.firstChannel?.channelType, "googleplay")
    }

    private val rechargeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only a failed recharge starts the third-party fallback, which uses the sku, channel
            // type, order number and extras stored on this manager.
            if (!MultiPaymentManager.shared.isRechargeSuccess(intent)) {
                MultiPaymentManager.shared.payWithThirdChannel(
                        fragment,
                        skuItem,
                        payChannelType,
                        orderNumber,
                        extras
                )
                // With no purchaseHelper set, the manager tears itself down right after the
                // hand-off.
                if (purchaseHelper == null) {
                    release()
                }
            }
        }
    }

    fun release() {
        // Detaches channelListener and cancels any pending load before dropping the data manager.
        // It then releases every handler built by the load methods and the first-channel handler.
        channelDataManager?.let {
            it.removeListener(channelListener)
            it.cancelLoad()
            channelDataManager = null
        }
        fragment?.let {
            fragment = null
        }
        context?.let {
            context = null
        }
        MultiPaymentManager.shared.unregisterReceiverSafely(rechargeReceiver)
        secondaryItems?.clear()
        primaryItems?.clear()
        handlersByChannelType?.let {
            it.values.forEach { handler ->
                handler.release()
            }
            it.clear()
        }

        channelHandler?.release()
        channelHandler = null

    }


    /**
     * 加载二级支付渠道列表
     */
    fun loadSecondaryChannels() {
        if (channelDataManager != null && channelDataManager!!.response != null && channelDataManager!!.response!!.secondChannels != null) {
            secondaryItems!!.clear()
            // Clearing the map here drops handlers that loadPrimaryChannels added earlier, so to
            // keep both sets, call the primary load after this one.
            handlersByChannelType!!.clear()
            for (payChannel in channelDataManager!!.response!!.secondChannels) {
                val paymentChannelHandlerList = ChannelFactory.createChannelItems(context, payChannel)
                for (paymentChannelHandler in paymentChannelHandlerList) {
                    val i = paymentChannelHandler.createChannelItem(skuItem)
                    if (i != null) {
                        // The first item added becomes the checked default; a handler that returns
                        // null adds no item and does not count.
                        if (secondaryItems!!.isEmpty()) {
                            i.checked = true
                        }
                        // A later item with the same channelType replaces the earlier handler in
                        // the map, while both items stay in the list.
                        handlersByChannelType!![i.channelType] = paymentChannelHandler
                        secondaryItems!!.add(i)
                    }
                }
            }
        }
    }

    fun loadPrimaryChannels() {

        // Reads channelGroup rather than the response, and asks each handler for its item with
        // getChannelItem rather than createChannelItem.
        if (channelDataManager != null && channelDataManager!!.channelGroup != null && channelDataManager!!.channelGroup!!.channels != null) {


            primaryItems!!.clear()

            for (payChannel in channelDataManager!!.channelGroup!!.channels) {

                val paymentChannelHandlerList = ChannelFactory.createChannelItems(context, payChannel)
                for (paymentChannelHandler in paymentChannelHandlerList) {

                    val i = paymentChannelHandler.getChannelItem(skuItem)
                    if (i != null) {
                        // Unlike the secondary list, checked is set on every item here, and it is
                        // true only for the first one.
                        i.checked = primaryItems!!.isEmpty()

                        // The map is not cleared here, so handlers pile up across calls and
                        // replace secondary entries that share a channelType.
                        handlersByChannelType!![i.channelType] = paymentChannelHandler
                        primaryItems!!.add(i)
                    }
                }

            }
        }
    }

    val channelListener: TypedCallback<NewPaymentChannelsResponse?> = object : TypedCallback<NewPaymentChannelsResponse?> {
        override fun onItem(t: NewPaymentChannelsResponse?) {
            if (callback != null) {
                // A null response, or one without a first channel, counts as failure.
                if (t?.firstChannel == null) {
                    callback!!.onResult(false)
                } else {
                    channelHandler = ChannelFactory.createChannelItem(context, t.firstChannel!!)
                    callback!!.onResult(true)
                }
            }
            // Clearing callback makes the result one-shot: later responses sent to this listener
            // report nothing.
            callback = null
        }
    }

    /**
     * Registration happens when the instance is built, so each instance keeps a receiver
     * registered until release.
     */
    init {
        MultiPaymentManager.shared.registerRechargeReceiver(rechargeReceiver)
    }

    interface ResultCallback2 {
        fun onResult(success: Boolean)
    }

}
