/*
 * Shows anchors in a two-column staggered grid, fetched page by page from AnchorApi for a type
 * string kept in the fragment arguments. requestPage makes a blocking call and returns an error
 * response when it gets nothing back, and parseData unwraps the ListItemData items. Each cell
 * shows online or busy status, gender, age, country, flag, price, name and cover. Tapping a cell
 * opens the anchor detail host, and its action button starts a paid live call. A recharge receiver
 * is registered in onAttach and removed in onDetach, and a successful recharge calls
 * scheduleRefresh.
 */
package com.selnevex.chat.module.discover

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding2.ItemUserInfoBinding
import app.analytics.AnalyticsTracker
import app.anchor.detail.AnchorDetailFragment
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import app.pricing.UnitPriceCache
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.module.base.loading.FailedView
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.CountryUtils
import com.selnevex.chat.util.DateUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient

class DiscoverListFragment : BaseListFragment<AnchorInfo, Presenter>() {
    private var type: String? = null
    /**
     * Only intents that isRechargeSuccess accepts lead to a refresh, and other recharge broadcasts
     * are ignored.
     */
    private val billingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (MultiPaymentManager.shared.isRechargeSuccess(intent)) {
                scheduleRefresh()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The arguments!! throws if the fragment was built without arguments. Bundle.getString
        // returns the default when the key is missing or holds null, so newInstance(null) ends up
        // requesting "recommend".
        type = arguments!!.getString("type", "recommend")
        MultiPaymentManager.shared.registerRechargeReceiver(billingReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        MultiPaymentManager.shared.unregisterReceiverSafely(billingReceiver)
    }

    /**
     * refreshData reports true and scheduleRefresh reports false to trackDiscoverListRefresh, so
     * the two refresh paths are counted apart.
     */
    override fun refreshData() {
        super.refreshData()
        AnalyticsTracker.trackDiscoverListRefresh(true)
    }

    override fun createViewHolder(viewType: Int): ItemViewBinder<*> {
        return AnchorItemHolder()
    }

    override fun scheduleRefresh() {
        super.scheduleRefresh()
        AnalyticsTracker.trackDiscoverListRefresh(false)
    }

    /**
     * Retrofit's execute() is synchronous, so this must run off the main thread. The count
     * argument is not passed on, and every page asks for 20 items.
     */
    override fun requestPage(refresh: Boolean, count: Int, page: Int): ApiResponse<*>? {
        var response: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            response = ApiClient.retrofit.create(AnchorApi::class.java)
                .getAnchors(type, page, 20).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The response is null when the call threw or when body() gave nothing. Both cases become
        // a response flagged as an error with the message "Occur error".
        if (response == null) {
            response = ApiResponse()
            response.setError(true)
            response.setMsg("Occur error")
        }
        return response
    }

    /**
     * The cast to ListItemData<AnchorInfo> is unchecked. Any other data is handed to the base
     * parser.
     */
    override fun parseData(data: Any?, loadMore: Boolean): List<AnchorInfo>? {
        return if (data is ListItemData<*>) {
            (data as ListItemData<AnchorInfo>?)!!.items
        } else {
            super.parseData(data, loadMore)
        }
    }

    /**
     * Sets the no-wifi image on the failed view and returns true. A null failedView throws.
     */
    override fun onResponseError(response: ApiResponse<*>?, failedView: FailedView?): Boolean {
        failedView!!.setFailedImage(R.drawable.ic_no_wifi_white)
        return true
    }

    /**
     * Returns true for every response, whatever it holds.
     */
    override fun interceptError(response: ApiResponse<*>?): Boolean {
        return true
    }

    override fun setLayoutManager(view: RecyclerView?) {
        // With GAP_HANDLING_NONE the manager does not move items between columns by itself, so the
        // scroll listener below resets span assignments instead.
        val manager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        manager.invalidateSpanAssignments()
        view!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With two spans the array holds one first-visible position per column. For
                // example, [2, 5] gives a minimum of 2, which is under 4, so the spans are reset,
                // while [6, 7] leaves them as they are.
                val topPositions = manager.findFirstVisibleItemPositions(null)
                // Re-lay the two columns while the list is near its top
                if (topPositions != null && Math.min(topPositions[0], topPositions[1]) < 4) {
                    manager.invalidateSpanAssignments()
                }
            }
        })
        view.layoutManager = manager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Position 0 gets view type 1 and every other position gets 0. onChildAction uses this to pick
     * the cell height.
     */
    override fun getItemViewType(position: Int, model: AnchorInfo): Int {
        return if (position == 0) 1 else 0
    }

    /**
     * onChildAction binds and sizes each created view, and onItemAction fills it for each item.
     * Because the binding is lateinit, onItemAction must run after onChildAction on the same
     * holder.
     */
    inner class AnchorItemHolder : ItemViewBinder<AnchorInfo> {
        private lateinit var itemUserInfoBinding: ItemUserInfoBinding
        override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
            return inflater.inflate(R.layout.item_user_info, group, false)
        }

        override fun onChildAction(viewContainer: View?, viewType: Int) {
            itemUserInfoBinding = ItemUserInfoBinding.bind(viewContainer!!)
            // The width is half the screen minus 24dp, using integer division. For example, on a
            // 1080px screen at density 3: (1080 − 72) / 2 = 504. Type 1 is then 504 × 101 / 100 =
            // 509px tall and type 0 is 504 × 137 / 100 = 690px tall.
            val itemWidth =
                (ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(24f)) / 2
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                if (viewType == 1) itemWidth * 101 / 100 else itemWidth * 137 / 100
            )
            val margin: Int = ResourceUtils.dpToPx(4f)
            params.setMargins(margin, margin, margin, margin)
            itemUserInfoBinding.root.layoutParams = params
        }

        override fun onItemAction(position: Int, model: AnchorInfo, subPosition: Int) {
            // The click listener is set again on every bind, so it always opens the detail host
            // for the current model's userId.
            itemUserInfoBinding.root.setOnClickListener { v ->
                NabuHostActivity.start(
                    v.context,
                    6,
                    AnchorDetailFragment.createArguments(model.userId)
                )
            }
            // The layout is made visible first because a recycled cell may have been hidden by an
            // earlier item whose state was neither 1 nor 2.
            itemUserInfoBinding.infoLayout.visibility = View.VISIBLE
            when (model.state) {
                1 -> {
                    itemUserInfoBinding.divider.setBackgroundResource(R.drawable.anchor_online_status)
                    itemUserInfoBinding.nameText.setText(R.string.status_online)
                    itemUserInfoBinding.nameText.setTextColor(ResourceUtils.getColor(R.color.anchor_online))
                }

                2 -> {
                    itemUserInfoBinding.divider.setBackgroundResource(R.drawable.anchor_busy_status)
                    itemUserInfoBinding.nameText.setText(R.string.status_busy)
                    itemUserInfoBinding.nameText.setTextColor(ResourceUtils.getColor(R.color.anchor_busy))
                }

                else -> itemUserInfoBinding.infoLayout.visibility = View.GONE
            }
            if (model.gender == 2) {
                ViewUtils.setLeftDrawable(
                    itemUserInfoBinding.ageText,
                    R.drawable.ic_female_white
                )
            } else if (model.gender == 1) {
                ViewUtils.setLeftDrawable(
                    itemUserInfoBinding.ageText,
                    R.drawable.ic_male_white
                )
            }
            // Any gender other than 2 gets the male age background.
            itemUserInfoBinding.ageText.setBackgroundResource(
                if (model.gender == 2) R.drawable.anchor_age_female_bg else R.drawable.anchor_age_male_bg
            )
            // An age of zero or less shows no text.
            val age: Int = DateUtils.getAgeInYears(model.birthday)
            if (age > 0) {
                itemUserInfoBinding.ageText.text = age.toString()
            } else {
                itemUserInfoBinding.ageText.text = ""
            }
            if (TextUtils.isEmpty(model.country)) {
                itemUserInfoBinding.cityText.visibility = View.GONE
            } else {
                itemUserInfoBinding.cityText.visibility = View.VISIBLE
                itemUserInfoBinding.cityText.text = model.country
            }
            // When no flag is found for countryCode, the icon is hidden.
            val flagDrawable: Drawable? = CountryUtils.getCountryFlag(model.countryCode)
            if (flagDrawable != null) {
                itemUserInfoBinding.icon.setImageDrawable(flagDrawable)
                itemUserInfoBinding.icon.visibility = View.VISIBLE
            } else {
                itemUserInfoBinding.icon.visibility = View.GONE
            }
            // The video chat price is read from UnitPriceCache by userId and formatted into
            // video_chat_price.
            itemUserInfoBinding.sexText.setText(
                ResourceUtils.getFormattedString(
                    R.string.video_chat_price,
                    UnitPriceCache.getInstance().getPrice(model.userId).videoChatPrice
                )
            )
            itemUserInfoBinding.levelText.text = model.userName
            // An empty cover falls back to the avatar.
            var coverUrl = model.cover
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = model.avatar
            }
            if (!TextUtils.isEmpty(coverUrl)) {
                itemUserInfoBinding.avatar.setImageURI(coverUrl)
            } else {
                itemUserInfoBinding.avatar.setImageURI("")
            }
            // The price is read from the cache again at click time. requireContext throws if the
            // fragment is no longer attached.
            itemUserInfoBinding.actionButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NabuLiveActivity.Launcher.startPaidLive(
                        requireContext(),
                        model.userId,
                        model,
                        "DiscoverList",
                        UnitPriceCache.getInstance().getPrice(model.userId).videoChatPrice
                    )
                }
            })
        }
    }

    companion object {
        /**
         * Sets three boolean flags together with the type string. A null type becomes "recommend"
         * when it is read in onAttach.
         */
        fun newInstance(type: String?): DiscoverListFragment {
            val fragment = DiscoverListFragment()
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", true)
            args.putBoolean("NEED_LOAD_MORE", true)
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
