/*
 * Offers a web checkout as a payment channel. createChannelItem shows the channel only for SKUs
 * listed in products, and loadChannel asks the server to create an order for the chosen SKU. When
 * a response arrives, launchWebPayment packs the payment link and SKU details into a bundle, opens
 * WebPaymentActivity and stores the order locally. The values from setDataSource, selectChannel
 * and restoreState are copied into that bundle, so they must be set before loadChannel for the
 * launched screen to receive them.
 */
package com.selnevex.chat.module.billing.coin.pre.channel

import android.content.Context
import android.os.Bundle
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.local.db.OrderDbHelper
import com.selnevex.chat.data.model.billing.WebPayCreateOrderResponse
import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.data.model.billing.pre.ProductInfo
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.module.billing.coin.pre.ChannelHandler
import com.selnevex.chat.module.billing.coin.pre.PayChannelItem
import com.selnevex.chat.module.billing.coin.pre.PaymentCallback
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.web.WebPaymentActivity
import com.selnevex.chat.util.LiveHelper
import app.common.callback.TypedCallback
import java.util.Locale

class WebPayChannel(private val payChannel: PayChannel, private var products: List<ProductInfo>?, private var context: Context?) : ChannelHandler {

    private var root:String? = null
    private var source: String? = null
    private var skuCache: MutableMap<Int, MutableList<SkuItem>>? = null
    private var extras: Bundle? = null

    override fun getChannelMap(): MutableMap<Int, MutableList<SkuItem>>? {
        return null
    }

    override fun setDataSource(source: String?) {
        this.source = source
    }

    /**
     * Holds the callback from the latest loadChannel call, and each new call replaces it; the
     * order request's outcome is reported to whichever callback is held when the response arrives.
     */
    private var listener: PaymentCallback? = null

    override fun loadChannel(skuItem: SkuItem?, listener: PaymentCallback?) {
        this.listener = listener
        // The type key is lowercased with Locale.US so the value does not depend on the device
        // locale, and pid holds the id of the matching session iabSku, or an empty string when
        // none matches.
        val params = hashMapOf<String, String?>(
            "type" to skuItem?.type?.key?.lowercase(Locale.US),
            "currency" to skuItem?.currency,
            "pid" to findSkuId(skuItem),
            "channel" to payChannel.channelType
        )

        this.listener?.onSuccess()
        ApiRequests.createWebPayOrder(
            HashMap<String?, Any?>(params),
            object : TypedCallback<WebPayCreateOrderResponse?> {
                // A null response never opens the web page; it goes to dismissListener, which
                // reports onFailure.
                override fun onItem(response: WebPayCreateOrderResponse?) {
                    if(response != null) launchWebPayment(skuItem, response)
                    else dismissListener(skuItem)
            }
        })
    }

    override fun createChannelItem(sku: SkuItem?): PayChannelItem? {
        // Null or empty products hides this channel for every SKU, and when products has entries,
        // a null sku throws at the !! below.
        if(products.isNullOrEmpty()) return null

        for (product in products!!) {
            // Product ids are compared ignoring case, so "Coins_100" matches "coins_100", and the
            // first matching product decides the item.
            if(sku!!.productId.equals(product.product_id, ignoreCase = true)) {
                val wrapper = PayChannelItem()
                wrapper.iconUrl = payChannel.icon
                wrapper.channelType = payChannel.channelType
                wrapper.title = sku.price
                // The item starts selected only when the channel's filter lists sub-channels.
                wrapper.selected = !LiveHelper.isEmptyList(payChannel.filter.subPayChannels)
                // The position is read from the product's per-channel reward counts only when that
                // map has this channel type as a key; otherwise the item keeps its default
                // position.
                if(product.rewardByPaymentCountsBean.containsKey(payChannel.channelType)) {
                    wrapper.position = product.rewardByPaymentCountsBean.getInteger(payChannel.channelType)
                }
                return wrapper
            }
        }
        return null
    }

    /**
     * Unlike createChannelItem, this always returns an item, with no product check, selected flag
     * or position.
     */
    override fun getChannelItem(sku: SkuItem?): PayChannelItem {
        val wrapper = PayChannelItem()
        wrapper.iconUrl = payChannel.icon
        wrapper.channelType = payChannel.channelType
        wrapper.title = sku?.price
        return wrapper
    }

    override fun selectChannel(root: String?) {
        this.root = root
    }

    fun launchWebPayment(skuItem: SkuItem?, response: WebPayCreateOrderResponse?) {
        listener?.onFailure()
        if(response != null){
            val extras = Bundle().apply {
                putString("EXTRA_URL", response.link)
                putString("sku", skuItem!!.productId)
                putString("skuType", skuItem.type.key)
                putString("extra_order_id", response.orderId)
                putString("source", source)
                putString("extra_currency", skuItem.currency)
                putString("extra_payment", payChannel.channelType)
                putString("extra_channelName", payChannel.channelName)
                // When priceMicros is positive, the price string comes from
                // LiveHelper.convertMicros; otherwise the SKU's display price string is sent.
                putString("extra_price_micros", if(skuItem.priceMicros > 0) LiveHelper.convertMicros(skuItem.priceMicros).toString() else skuItem.price)
                putFloat("extra_log_discount", skuItem.logPurchasediscount)
                putString("root", root)
                // The restored extras are added last, so any key they share with the entries above
                // overwrites that entry.
                this@WebPayChannel.extras?.let { putAll(it) }
            }
            // The same bundle is used both to open the activity and to build the stored order, and
            // the activity is launched first.
            WebPaymentActivity.launch(context, extras)
            saveOrder(extras)
        }
    }

    /**
     * Scans the session's iabSkus for a productId equal to the SKU's, ignoring case, and returns
     * the first match's id, or an empty string when nothing matches.
     */
    private fun findSkuId(skuItem: SkuItem?): String {
        UserSession.getInstance().getMainInfo().iabSkus.forEach { iabSku ->
            if(iabSku.productId.equals(skuItem!!.productId, ignoreCase = true)) {
                return iabSku.id
            }
        }
        return ""
    }

    private fun dismissListener(skuItem: SkuItem?) {
        listener?.onFailure()
    }

    /**
     * Drops the held context and clears skuCache when this channel is released.
     */
    override fun release() {
        if(context != null) context = null
        skuCache?.clear()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        extras = savedInstanceState
    }

    /**
     * Turns the launch bundle into an order record with LiveHelper.createOrder and writes it
     * through OrderDbHelper.
     */
    private fun saveOrder(bundle: Bundle) {
        LiveHelper.createOrder(bundle).apply {
            OrderDbHelper.getInstance().createOrder(this)
        }
    }
}
