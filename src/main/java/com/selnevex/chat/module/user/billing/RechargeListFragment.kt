/*
 * Shows a paged list of recharge orders under date headings, with each order drawn as a VIP
 * subscription or a coin purchase. requestPage fetches pages of 20 from BillingApi and falls back
 * to a non-error empty response when the call fails or returns no body. parseData pulls the items
 * out of the ListItemData payload, and RechargeAdapter fills each group row. The adapter reuses
 * the coins-out item and detail layouts, and onChildAction must bind the view before onItemAction
 * reads it.
 */
package com.selnevex.chat.module.user.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import app.databinding2.ItemCoinsOutBinding
import app.databinding2.LayoutBillingDetailViewBinding
import com.selnevex.chat.R
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.BillingApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.billing.RechargeItem
import com.selnevex.chat.module.billing.bi.iab.model.SkuType
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.formatDate
import com.selnevex.chat.util.network.ApiClient
import java.util.Date

class RechargeListFragment : BaseListFragment<RechargeItem, Presenter>() {

    companion object Factory {
        /**
         * Every instance starts with the load-on-start, refresh and load-more flags switched on.
         */
        fun newInstance(): RechargeListFragment = RechargeListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_load_on_start", true)
                putBoolean("arg_need_refresh", true)
                putBoolean("NEED_LOAD_MORE", true)
            }
        }
    }

    override fun createViewHolder(viewType: Int): ItemViewBinder<*> = RechargeAdapter()

    override fun requestPage(isRefresh: Boolean, dataType: Int, page: Int): ApiResponse<*>? {
        var resp: ApiResponse<ListItemData<RechargeItem>>? =null
        try {
            // Synchronous call for one page of 20 orders. A response that AccountUtils flags as an
            // error goes straight back to the caller.
            resp = ApiClient.retrofit.create(BillingApi::class.java).getRechargeOrders(page, 20).execute().body()
            if(AccountUtils.isError(resp))
                return resp
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so resp stays null and the empty fallback below
            // is returned.
            e.printStackTrace()
        }
        //直接返回空数据
        if(resp==null) {
            resp = ApiResponse()
            resp.isError = false
        }
        return resp
    }

    /**
     * The cast is unchecked, so the items are taken as RechargeItem without a run-time check. Any
     * other payload uses the base parser.
     */
    override fun parseData(data: Any?, isHistory: Boolean): List<RechargeItem>? = if(data is ListItemData<*>) (data as ListItemData<RechargeItem>).items else super.parseData(
        data,
        isHistory
    )

    inner class RechargeAdapter : ItemViewBinder<RechargeItem> {
        private val inflater = LayoutInflater.from(hostActivity)
        private var binding : ItemCoinsOutBinding? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_coins_out, parent, false)
        }

        override fun onChildAction(view: View?, index: Int) {
            // binding is dereferenced with !! in onItemAction, so this bind has to happen before
            // it.
            binding = ItemCoinsOutBinding.bind(view!!)
        }

        override fun onItemAction(position: Int, model: RechargeItem, index: Int) {
            binding!!.tvTitle.text = model.date
            // Earlier detail rows are removed first, so a view bound again shows only this date's
            // orders.
            binding!!.llContainer.removeAllViews()
            model.items.forEach {
                val detailView = createDetailView(it)
                binding!!.llContainer.addView(detailView)
            }
        }

        private fun createDetailView(bean: RechargeItem.ItemsBean): View {

            // Inflated without a parent; onItemAction adds the returned root to llContainer.
            val detailBinding = LayoutBillingDetailViewBinding.inflate(inflater)


            // The comparison ignores case, so a type that differs from the subscription SKU key
            // only in letter case still counts as VIP. Anything else is a coin purchase.
            val isVip = bean.type.equals(SkuType.SUBS.key, true)
            detailBinding.iconView.setImageResource(if(isVip) R.drawable.ic_recharge_vip else R.drawable.ic_recharge_coin)
            // VIP rows use the accent colour for the amount; coin purchases use the orange-toned
            // colour resource.
            detailBinding.tvCount.setTextColor(ResourceUtils.getColor(if(isVip) R.color.colorAccent else R.color.color_ff872f))
            try {
                // payTime is in seconds and is scaled to milliseconds for Date, so 60 becomes
                // 60,000. If this fails, the exception is logged and tvTime keeps the layout's
                // text.
                val date = Date(bean.payTime * 1000)
                detailBinding.tvTime.text = date.formatDate("HH:mm")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            detailBinding.tvName.text = ResourceUtils.getString(if(isVip) R.string.recharge_become_vip else R.string.recharge_coins)

            // The escaped dollar sign is literal text before the interpolated price, so a price of
            // 4.99 shows as "- $4.99".
            detailBinding.tvCount.text = "- \$${bean.price}"



            return detailBinding.root
        }

    }

}
