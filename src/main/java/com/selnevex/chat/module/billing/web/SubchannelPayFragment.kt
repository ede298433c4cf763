/*
 * Shows a grid of payment sub-channels for one web-pay channel, creates a web payment order for
 * the chosen SKU, and sends the user either to an external browser or to `WebPaymentActivity`.
 * `newInstance` packs the SKU into arguments. `isDismissNeeded` rebuilds `skuItem` and
 * `channelType` from them. `bindPaymentExtras` fills the grid from the cached `ChannelDataManager`
 * response. The pay button runs `submitPay`, which builds the request and calls `postOrder`.
 * `selectedSubChannel` is shared state: `bindPaymentExtras` seeds it, item clicks change it, and
 * `submitPay` and `postOrder` read it.
 */
package com.selnevex.chat.module.billing.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.common.util.CollectionUtils
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.model.billing.OrderResult
import com.selnevex.chat.data.model.billing.WebPayCreateOrderResponse
import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.bi.iab.model.SkuType
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager
import com.selnevex.chat.module.billing.invoke.BaseInvokeFragment
import com.selnevex.chat.util.LiveHelper
import com.selnevex.chat.util.ViewUtils
import app.common.callback.TypedCallback
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import app.ui.dialog.ConfirmView
import app.ui.dialog.InputDialog
import app.databinding2.AppItemBindingBase as SubchannelItemSelectLayoutBinding
import app.databinding2.SubchannelPayFragmentBinding
import java.util.Locale

class SubchannelPayFragment : BaseInvokeFragment() {
    private lateinit var subchannelPayFragmentBinding: SubchannelPayFragmentBinding
    private var adapter: SubChannelAdapter? = null
    /**
     * The sub-channel whose `selected` flag is true. It is null when the channel has no
     * sub-channels, and then the request carries a null `sub_channel`.
     */
    private var selectedSubChannel: PayChannel.SubPayChannel? = null
    private var channelType: String? = null
    private var channelName: String? = null
    /**
     * Set only when a second channel matches `channelType` and has sub-channels. Its `filter.key`
     * names the request field that carries the selected sub-channel's value.
     */
    private var payChannel: PayChannel? = null

    companion object {
        /**
         * The SKU fields are nested under "SkuInfo" with keys that `isDismissNeeded` reads back
         * one for one, so adding a field means changing both methods.
         */
        fun newInstance(channelType: String?, skuItem: SkuItem): SubchannelPayFragment {
            val args = Bundle()
            run {
                val bundle = Bundle()
                bundle.putInt("count", skuItem.counts)
                bundle.putInt("reward_count", skuItem.rewardCounts)
                bundle.putString("price", skuItem.price)
                bundle.putString("currency", skuItem.currency)
                bundle.putString("sku", skuItem.productId)
                bundle.putFloat("extra_log_discount", skuItem.logPurchasediscount)
                bundle.putLong("priceMicros", skuItem.priceMicros)
                bundle.putSerializable("TYPE", skuItem.type)
                bundle.putInt("months", skuItem.months)
                bundle.putInt("days", skuItem.days)
                bundle.putInt("PlacementType", skuItem.skuPlacement)
                args.putBundle("SkuInfo", bundle)
            }
            args.putString("channelType", channelType)
            val fragment = SubchannelPayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun submitPay() {
        // Returns early, so nothing is posted and no loading indicator is shown once the host
        // activity is gone.
        if (!ViewUtils.isActivityAlive(activity)) return

        showActivityLoading()
        // Values may be null. `pid` is an empty string when no IAB SKU shares the product id.
        val map = HashMap<String, Any?>()

        map["type"] = skuItem?.type?.key?.lowercase(Locale.US)
        // The field name comes from the server's filter, so it is absent whenever `payChannel` was
        // not found.
        payChannel?.filter?.key?.let {
            map[it] = selectedSubChannel?.value
        }
        map["currency"] = skuItem?.currency
        map["pid"] = findIabSkuId(skuItem)
        map["channel"] = channelType
        map["sub_channel"] = selectedSubChannel?.channelType
        // EGP payments need the user's mobile number before the order is created
        if ("EGP" == skuItem?.currency) {
            // The loading indicator stays up while the dialog is open. Cancel hides it, and
            // confirm passes the raw input on as `mobile`.
            val dialog = InputDialog(this.context)
            dialog.setListener(object : InputDialog.InputListener {
                override fun onCancel(view: View) {
                    dismissActivityLoading()
                }

                override fun onConfirm(view: View, input: String) {
                    map["mobile"] = input
                    postOrder(map)
                }

            })
            dialog.show()
            // Returning here keeps the order from being posted before the mobile number is
            // entered.
            return
        }
        postOrder(map)
    }

    override fun bindPaymentExtras() {
        val layout = LayoutInflater.from(context)
        // Inflates into the base fragment's container rather than returning a view.
        subchannelPayFragmentBinding = SubchannelPayFragmentBinding.inflate(layout, getBinding().container, true)

        val response = ChannelDataManager.instance.response
        response?.secondChannels?.forEach {
            if (it.channelType == channelType) {
                subchannelPayFragmentBinding.image.setImageURI(it.icon)
                channelName = it.channelName
            }
        }
        // Sub-channels are shown three per row.
        subchannelPayFragmentBinding.recycleView.layoutManager = GridLayoutManager(context, 3)
        val payChannel = ChannelDataManager.instance.response?.secondChannels?.firstOrNull {
            it.channelType.equals(channelType, true) && !CollectionUtils.isEmpty(it.filter.subPayChannels)
        }
        if (payChannel != null) {
            this.payChannel = payChannel
            // Resets every flag because the items are the cached response's objects and may carry
            // selections from an earlier screen. Only index 0 starts selected, so with channels
            // [A, B, C], A is preselected and sent unless the user taps another.
            for (i in 0 until payChannel.filter.subPayChannels.size) {
                val item = payChannel.filter.subPayChannels[i]
                if (i == 0) {
                    selectedSubChannel = item
                    item.selected = true
                } else {
                    item.selected = false
                }

            }
            // Only the list is copied; the items are the same objects, so the selection flags also
            // change inside the cached response.
            adapter = SubChannelAdapter(context, ArrayList(payChannel.filter.subPayChannels))
            subchannelPayFragmentBinding.recycleView.adapter = adapter
        }

        subchannelPayFragmentBinding.button.setOnClickListener {
            submitPay()
        }
    }

    /**
     * Rebuilds the SKU only while `skuItem` is still null, so repeated calls keep the first
     * result. It returns true, meaning there is nothing to pay for, when there are no arguments or
     * no "SkuInfo" bundle.
     */
    override fun isDismissNeeded(): Boolean {
        val args = arguments
        val sku = args?.getBundle("SkuInfo")
        if (args != null && skuItem == null && sku != null) {
            val item = SkuItem().apply {
                counts = sku.getInt("count")
                rewardCounts = sku.getInt("reward_count")
                productId = sku.getString("sku")
                price = sku.getString("price")
                currency = sku.getString("currency")
                logPurchasediscount = sku.getFloat("extra_log_discount")
                // A missing "TYPE" entry gives a null type, which later makes the request's `type`
                // null.
                type = sku.getSerializable("TYPE") as SkuType?
                priceMicros = sku.getLong("priceMicros")
                months = sku.getInt("months")
                days = sku.getInt("days")
                skuPlacement = sku.getInt("PlacementType")
            }
            this.skuItem = item
            // `channelType` is filled only here, and `bindPaymentExtras` matches against it.
            channelType = arguments?.getString("channelType")
        }
        return arguments==null || this.skuItem == null
    }

    private fun postOrder(data: Map<String, Any?>) {
        // Copies the map because the API takes keys typed as nullable strings.
        ApiRequests.createWebPayOrder(HashMap<String?, Any?>(data), object : TypedCallback<WebPayCreateOrderResponse?> {
            override fun onItem(value: WebPayCreateOrderResponse?) {
                // A null response only hides the loading indicator, and the user stays on this
                // screen.
                dismissActivityLoading()
                if (value != null) {
                    val sourceExtras = Bundle()
                    sourceExtras.putString("EXTRA_URL", value.link)
                    sourceExtras.putString("sku", skuItem?.productId)
                    sourceExtras.putString("skuType", skuItem?.type?.key)
                    sourceExtras.putString("extra_order_id", value.orderId)
                    sourceExtras.putString("source", source)
                    sourceExtras.putString("extra_currency", skuItem?.currency)
                    sourceExtras.putString("extra_payment", channelType)
                    sourceExtras.putString("extra_channelName", channelName)
                    // Prefers the micros price converted by `LiveHelper`. For example,
                    // `priceMicros` 0 with `price` "4.99" sends "4.99", and 0 with no price sends
                    // "0".
                    var price = skuItem?.priceMicros ?: 0L
                    sourceExtras.putString(
                        "extra_price_micros",
                        if (price > 0) LiveHelper.convertMicros(price).toString() else skuItem?.price ?: "0"
                    )
                    sourceExtras.putFloat("extra_log_discount", skuItem?.logPurchasediscount ?: 0f)
                    // A `third` flag on either the selected sub-channel or the server response
                    // opens the link in an external app. The confirm dialog is then the only way a
                    // result gets reported here.
                    if ((selectedSubChannel != null && selectedSubChannel!!.third) || value.third) {
                        val uri: Uri = Uri.parse(value.link)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context?.startActivity(intent)
                        showPayConfirmDialog(value, sourceExtras)
                    } else {
                        context?.let {
                            WebPaymentActivity.launch(it, sourceExtras)
                        }
                    }
                }
            }
        })
    }

    /**
     * 支付弹窗
     */
    private fun showPayConfirmDialog(value: WebPayCreateOrderResponse?, sourceExtras: Bundle?) {
        // Both confirm and decline query the server for the order status, so the reported result
        // never depends on which button was pressed.
        if (value == null || sourceExtras == null) return
        val dialog = ConfirmView(context)
        dialog.setListener(object : ConfirmView.ConfirmListener {
            override fun onConfirm(view: View) {
                ApiRequests.getOrderResult(value.orderId, object : TypedCallback<OrderResult?> {
                    override fun onItem(result: OrderResult?) {
                        if (result != null) {
                            // Any status containing "success" counts as paid. Every other status,
                            // or a null result, is reported as "failed" / "not pay".
                            if (result.payStatus.contains("success")) {
                                sourceExtras.putString("extra_result", "success")
                                sourceExtras.putString("extra_msg", "pay success")
                            } else {
                                sourceExtras.putString("extra_result", "failed")
                                sourceExtras.putString("extra_msg", "not pay")
                            }
                        } else {
                            sourceExtras.putString("extra_result", "failed")
                            sourceExtras.putString("extra_msg", "not pay")
                        }
                        // The result is sent with the same extras used to start the payment, plus
                        // the result and message fields.
                        MultiPaymentManager.shared.sendRechargeResult(sourceExtras)
                    }
                })
            }

            override fun onDecline(view: View) {
                ApiRequests.getOrderResult(value.orderId, object : TypedCallback<OrderResult?> {
                    override fun onItem(result: OrderResult?) {
                        if (result != null) {
                            if (result.payStatus.contains("success")) {
                                sourceExtras.putString("extra_result", "success")
                                sourceExtras.putString("extra_msg", "pay success")
                            } else {
                                sourceExtras.putString("extra_result", "failed")
                                sourceExtras.putString("extra_msg", "not pay")
                            }
                        } else {
                            sourceExtras.putString("extra_result", "failed")
                            sourceExtras.putString("extra_msg", "not pay")
                        }
                        MultiPaymentManager.shared.sendRechargeResult(sourceExtras)
                    }
                })
            }
        })
        dialog.show()
    }

    /**
     * Matches the product id ignoring case against the session's IAB SKUs and returns the server
     * id of the first hit. It returns an empty string when none matches or `item` is null.
     */
    private fun findIabSkuId(item: SkuItem?): String {
        for (sku in UserSession.getInstance().getMainInfo().getIabSkus()) {
            if (sku.productId.equals(item?.productId, true)) {
                return sku.id
            }
        }
        return ""
    }

    /**
     * Uses a single view type, and every delegate is a new `SubChannelHolder`.
     */
    inner class SubChannelAdapter(context: Context?, list: MutableList<PayChannel.SubPayChannel>) :
        DelegatingAdapter<PayChannel.SubPayChannel>(context, list) {
        override fun getViewType(position: Int, model: PayChannel.SubPayChannel): Int {
            return 0
        }

        override fun createDelegate(position: Int): ItemViewBinder<PayChannel.SubPayChannel>? {
            return SubChannelHolder()
        }

    }

    /**
     * `onChildAction` creates the binding that `onItemAction` uses, so it must run first or the
     * lateinit field throws.
     */
    inner class SubChannelHolder : ItemViewBinder<PayChannel.SubPayChannel>, View.OnClickListener {
        private lateinit var subchannelItemSelectLayoutBinding: SubchannelItemSelectLayoutBinding
        private var model: PayChannel.SubPayChannel? = null
        /**
         * `model` is the item last bound to this holder. The whole list is refreshed so the
         * previously selected row redraws as unselected.
         */
        override fun onClick(v: View) {
            selectedSubChannel?.selected = false
            selectedSubChannel = model
            selectedSubChannel?.selected = true
            adapter?.notifyDataSetChanged()
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.subchannel_item_select_layout, parent, false)
        }

        override fun onChildAction(view: View?, parentPosition: Int) {
            subchannelItemSelectLayoutBinding = SubchannelItemSelectLayoutBinding.bind(view!!)
            subchannelItemSelectLayoutBinding.root.setOnClickListener(this)
        }

        override fun onItemAction(position: Int, model: PayChannel.SubPayChannel, viewType: Int) {
            this.model = model
            model.apply {
                // An empty thumbnail or title leaves whatever the recycled view already shows.
                if (!TextUtils.isEmpty(thumbnail))
                    subchannelItemSelectLayoutBinding.iconImage.setImageURI(thumbnail)
                if (!TextUtils.isEmpty(title))
                    subchannelItemSelectLayoutBinding.appName.text = title
                subchannelItemSelectLayoutBinding.root.isSelected = selected
                // INVISIBLE keeps the flag's space, so rows do not shift when the selection
                // changes.
                subchannelItemSelectLayoutBinding.flagSelected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
