/*
 * Creates a web-payment order for a selected coin product through one pay channel and sub-channel,
 * sends the user to pay, and records the order locally. loadChannel builds the request parameters,
 * may ask for a mobile number, and hands off to postOrder. The server response drives
 * openWebPayment, which either opens the order link in an external app and then shows a confirm
 * dialog that queries the order result, or launches the in-app web payment screen. setDataSource
 * and restoreState must be called before loadChannel, because their values are only read when the
 * payment bundle is built. createChannelItem separately builds the list entry shown for this
 * sub-channel.
 */
package com.selnevex.chat.module.billing.coin.pre.channel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.common.callback.TypedCallback
import app.ui.dialog.ConfirmView
import app.ui.dialog.InputDialog
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.local.db.OrderDbHelper
import com.selnevex.chat.data.model.billing.OrderResult
import com.selnevex.chat.data.model.billing.WebPayCreateOrderResponse
import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.data.model.billing.pre.ProductInfo
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.coin.pre.ChannelHandler
import com.selnevex.chat.module.billing.coin.pre.PayChannelItem
import com.selnevex.chat.module.billing.coin.pre.PaymentCallback
import com.selnevex.chat.module.billing.web.WebPaymentActivity
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.LiveHelper
import java.util.Locale

/**
 * 金币支付
 */
class CoinPayPresenter(private val payChannel: PayChannel, private val subPayChannel: PayChannel.SubPayChannel, private var productInfos: List<ProductInfo>?, private var context: Context?
) : ChannelHandler {
    /**
     * Set by loadChannel. Its onFailure runs on input cancel and on a null order response, and
     * also just before any payment screen opens.
     */
    private var dialog: PaymentCallback? = null
    private var skuCache: MutableMap<Int, MutableList<SkuItem>>? = null
    /**
     * Copied into the payment bundle under "source".
     */
    private var dataSource: String? = null
    /**
     * Bundle from restoreState, merged last into each payment bundle so its keys replace
     * same-named ones.
     */
    private var extras: Bundle? = null

    /**
     * The item is not used; only the stored callback is notified.
     */
    private fun hideDialog(item: SkuItem?) {
        dialog?.onFailure()
    }

    /**
     * item must be non-null, since the first parameter dereferences it with !!. The filter's key
     * names the parameter that carries the sub-channel value.
     */
    override fun loadChannel(item: SkuItem?, callback: PaymentCallback?) {
        dialog = callback
        val params: MutableMap<String, String> = HashMap<String, String>()
        // Locale.US keeps lowercasing independent of the device locale, so for example "INAPP"
        // always becomes "inapp".
        params.put("type", item!!.type.key.lowercase(Locale.US))
        params.put(payChannel.filter.key, subPayChannel.value)
        params.put("currency", payChannel.filter.currency)
        // The server-side sku id is sent, not the store productId; with no matching sku the pid is
        // empty.
        params.put("pid", findIabSkuId(item))
        params.put("channel", payChannel.channelType)
        params.put("sub_channel", subPayChannel.channelType)

        // EGP payments ask for the mobile number before the order is created
        if ("EGP" == item.currency) {
            // On cancel no order is created; on confirm the entered text is sent unchecked as
            // "mobile".
            val chain = InputDialog(context)
            chain.setListener(object : InputDialog.InputListener {
                override fun onCancel(v: View) {
                    hideDialog(item)
                }

                override fun onConfirm(v: View, text: String) {
                    params.put("mobile", text)
                    postOrder(params, item)
                }
            })
            chain.show()
        } else {
            postOrder(params, item)
        }
    }

    private fun postOrder(params: Map<String, Any>, item: SkuItem) {
        // Copies the parameters into the map type the API takes; a null response is treated as
        // failure.
        ApiRequests.createWebPayOrder(HashMap<String?, Any?>(params), object : TypedCallback<WebPayCreateOrderResponse?> {
            override fun onItem(response: WebPayCreateOrderResponse?) {
                if (response != null) openWebPayment(item, response) else hideDialog(item)
            }
        })
    }

    private fun openWebPayment(selectedItem: SkuItem?, order: WebPayCreateOrderResponse?) {
        // Notifies the callback before the order is checked, so this happens on the success path
        // too.
        dialog?.onFailure()
        if (order != null && selectedItem != null) {
            val extras = Bundle()
            extras.putString("EXTRA_URL", order.link)
            extras.putString("sku", selectedItem.productId)
            extras.putString("skuType", selectedItem.type.key)
            extras.putString("extra_order_id", order.orderId)
            extras.putString("source", dataSource)
            extras.putString("extra_payment", payChannel.channelType)
            extras.putString("extra_channelName", payChannel.channelName)

            // pts is the sub-channel's per-product price table. When it is present, its integer
            // for the productId replaces the item price and the filter currency replaces the item
            // currency; e.g. an entry of 50 stores "50" under extra_price_micros.
            if (subPayChannel.pts == null) {
                val price = LiveHelper.convertMicros(selectedItem.priceMicros)
                extras.putString("extra_price_micros", price.toString())
                extras.putString("extra_currency", selectedItem.currency)
            } else {
                extras.putString("extra_price_micros", subPayChannel.pts.getInteger(selectedItem.productId).toString())
                extras.putString("extra_currency", payChannel.filter.currency)
            }

            extras.putFloat("extra_log_discount", selectedItem.logPurchasediscount)

            // Applied after all fields above, so restored values win on key clashes.
            this.extras?.let {
                extras.putAll(it)
            }

            // third-party channels are paid in the browser, the result is queried afterwards
            if (subPayChannel.third || order.third) {
                // The same bundle is handed to the confirm dialog, which later adds the result
                // fields to it.
                val uri = Uri.parse(order.link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context!!.startActivity(intent)
                showConfirmDialog(order, extras)
            } else {
                WebPaymentActivity.launch(context, extras)
            }
            // Runs for both paths right after the payment screen is started, before any result is
            // known.
            saveOrder(extras)
        }
    }

    /**
     * Both buttons behave the same: they query the order by id and report through
     * sendRechargeResult. A payStatus containing "success" yields extra_result "success"; any
     * other status, or a null result, yields "failed" with "not pay".
     */
    private fun showConfirmDialog(order: WebPayCreateOrderResponse?, extras: Bundle?) {
        if (order != null && extras != null) {
            val chain = ConfirmView(context)
            chain.setListener(object : ConfirmView.ConfirmListener {
                override fun onDecline(v: View) {
                    // Result keys are written into the shared bundle passed in, not into a copy.
                    ApiRequests.getOrderResult(order.orderId, object : TypedCallback<OrderResult?> {
                        override fun onItem(result: OrderResult?) {
                            if (result != null) {
                                val payStatus = result.payStatus
                                if (payStatus.contains("success")) {
                                    extras.putString("extra_result", "success")
                                    extras.putString("extra_msg", "pay success")
                                } else {
                                    extras.putString("extra_result", "failed")
                                    extras.putString("extra_msg", "not pay")
                                }
                            } else {
                                extras.putString("extra_result", "failed")
                                extras.putString("extra_msg", "not pay")
                            }
                            MultiPaymentManager.shared.sendRechargeResult(extras)
                        }
                    })
                }

                override fun onConfirm(v: View) {
                    ApiRequests.getOrderResult(order.orderId, object : TypedCallback<OrderResult?> {
                        public override fun onItem(result: OrderResult?) {
                            if (result != null) {
                                val payStatus = result.payStatus
                                if (payStatus.contains("success")) {
                                    extras.putString("extra_result", "success")
                                    extras.putString("extra_msg", "pay success")
                                } else {
                                    extras.putString("extra_result", "failed")
                                    extras.putString("extra_msg", "not pay")
                                }
                            } else {
                                extras.putString("extra_result", "failed")
                                extras.putString("extra_msg", "not pay")
                            }
                            MultiPaymentManager.shared.sendRechargeResult(extras)
                        }
                    })
                }
            })
            chain.show()
        }
    }

    /**
     * Compares productIds ignoring case against the session's sku list; the first match wins. A
     * null selectedItem throws on the !!.
     */
    private fun findIabSkuId(selectedItem: SkuItem?): String {
        val infos = UserSession.getInstance().getMainInfo().iabSkus
        for (value in infos) {
            if (value.productId.equals(selectedItem!!.productId, ignoreCase = true)) return value.id
        }
        return ""
    }

    /**
     * Builds the stored order from the same bundle that was passed to the payment screen.
     */
    private fun saveOrder(extras: Bundle) {
        val info = LiveHelper.createOrder(extras)
        OrderDbHelper.getInstance().createOrder(info)
    }

    /**
     * Drops the context reference and empties the sku cache; later payment calls that need the
     * context will not have one.
     */
    override fun release() {
        if (context != null) context = null
        skuCache?.clear()
    }

    /**
     * Kept for the next openWebPayment, where it is merged into the bundle.
     */
    override fun restoreState(extras: Bundle?) {
        this.extras = extras
    }

    override fun setDataSource(dataSource: String?) {
        this.dataSource = dataSource
    }

    override fun getChannelMap(): MutableMap<Int, MutableList<SkuItem>>? {
        return null
    }

    override fun selectChannel(pid: String?) {
    }

    /**
     * Returns an item only for a product listed in productInfos. When pts is set, the product also
     * needs a non-null, non-zero entry; otherwise the result is null.
     */
    override fun createChannelItem(selectedItem: SkuItem?): PayChannelItem? {
        val list = productInfos
        if (list != null && list.isNotEmpty()) {
            for (info in list) {
                if (selectedItem?.productId.equals(info.product_id, ignoreCase = true)) {
                    if (subPayChannel.pts == null || (subPayChannel.pts.getInteger(selectedItem?.productId) != null && subPayChannel.pts.getInteger(selectedItem?.productId) != 0)) {
                        val anItem = PayChannelItem()
                        anItem.iconUrl = subPayChannel.thumbnail
                        anItem.channelType = subPayChannel.channelType

                        if (subPayChannel.pts == null) {
                            // Without pts the item's own price text is the title.
                            anItem.title = selectedItem?.price
                        } else {
                            // Title comes from the pts value formatted in the filter currency,
                            // e.g. an entry of 50 formatted for that currency.
                            anItem.title = ActionHelper.formatCurrency(payChannel.filter.currency, subPayChannel.pts.getInteger(selectedItem?.productId).toString())
                        }

                        // Position is looked up by the main channel type, not the sub-channel;
                        // when the key is absent the item keeps its default position.
                        if (info.rewardByPaymentCountsBean.containsKey(payChannel.channelType)) {
                            val position = info.rewardByPaymentCountsBean.getInteger(payChannel.channelType)
                            anItem.position = position.toInt()
                        }
                        return anItem
                    }
                }
            }
        }
        return null
    }

    override fun getChannelItem(selectedItem: SkuItem?): PayChannelItem? {
        return null
    }
}
