/*
 * Shows a paged list of coin spending, grouped under a date heading, with one row per spend on a
 * video or a gift. requestPage fetches each page of 20 records through BillingApi and turns a
 * failed or empty call into a non-error empty response. parseData takes the item list out of the
 * ListItemData payload, and CoinsOutAdapter draws each group. The adapter needs onChildAction to
 * bind the view before onItemAction fills it.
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
import com.selnevex.chat.data.model.billing.CoinsOutItem
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.formatDate
import com.selnevex.chat.util.network.ApiClient
import java.util.Date

class CoinsOutListFragment : BaseListFragment<CoinsOutItem, Presenter>() {

    companion object Factory {
        /**
         * Every instance is built with the load-on-start, refresh and load-more flags switched on
         * in its arguments.
         */
        fun newInstance(): CoinsOutListFragment = CoinsOutListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_load_on_start", true)
                putBoolean("arg_need_refresh", true)
                putBoolean("NEED_LOAD_MORE", true)
            }
        }
    }

    override fun createViewHolder(viewType: Int): ItemViewBinder<*> = CoinsOutAdapter()

    override fun requestPage(isRefresh: Boolean, dataType: Int, page: Int): ApiResponse<*>? {
        var resp: ApiResponse<ListItemData<CoinsOutItem>>? =null
        try {
            // Synchronous Retrofit call for the given page, 20 records per page. A response that
            // AccountUtils flags as an error is passed back unchanged.
            resp = ApiClient.retrofit.create(BillingApi::class.java).getCoinRecords(page, 20,0).execute().body()
            if(AccountUtils.isError(resp))
                return resp
        } catch (e: Exception) {
            // Network or parsing exceptions are only logged, so resp stays null and the fallback
            // below applies.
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
     * The cast is unchecked, so the element type is not verified at run time; any other payload
     * goes to the base parser.
     */
    override fun parseData(data: Any?, isHistory: Boolean): List<CoinsOutItem>? = if(data is ListItemData<*>) (data as ListItemData<CoinsOutItem>).items else super.parseData(data, isHistory)

    inner class CoinsOutAdapter : ItemViewBinder<CoinsOutItem> {
        private val inflater = LayoutInflater.from(hostActivity)
        private var binding : ItemCoinsOutBinding? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_coins_out, parent, false)
        }

        override fun onChildAction(view: View?, index: Int) {
            // binding is held on the adapter and onItemAction dereferences it with !!, so this
            // must run first for the same view.
            binding = ItemCoinsOutBinding.bind(view!!)
        }

        override fun onItemAction(position: Int, model: CoinsOutItem, index: Int) {
            binding!!.tvTitle.text = model.date
            // Clearing first stops detail rows from an earlier bind of this view from piling up
            // under the new date.
            binding!!.llContainer.removeAllViews()
            model.items.forEach {
                val detailView = createDetailView(it, binding!!.llContainer)
                binding!!.llContainer.addView(detailView)
            }
        }

        private fun createDetailView(bean: CoinsOutItem.ItemsBean, parent: ViewGroup): View {

            val detailBinding = LayoutBillingDetailViewBinding.inflate(inflater)
            // Type 2 picks the video icon and string; every other type is shown as a gift.
            val isVideo = bean.type == 2


            detailBinding.iconView.setImageResource(if(isVideo) R.drawable.ic_coins_out_video else R.drawable.ic_coins_out_gift)
            try {
                // time is in seconds and Date takes milliseconds, so 1700 becomes 1,700,000. If
                // formatting fails, the exception is logged and tvTime keeps the layout's text.
                val date = Date(bean.time * 1000)
                detailBinding.tvTime.text = date.formatDate("HH:mm")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            detailBinding.tvName.text = ResourceUtils.getFormattedString(if(isVideo) R.string.coins_out_video else R.string.coins_out_gift,bean.toUid)

            // Spent coins are shown as a negative count, so 50 becomes "- 50".
            detailBinding.tvCount.text = "- %d".format(bean.coins)



            return detailBinding.root
        }

    }

}
