/*
 * Two ItemViewBinder classes fill rows of the live recharge dialog from a SkuItem: one for coin
 * packs and one for VIP plans. Each class inflates its row layout in createView, wraps that view
 * in a generated binding in onChildAction, and writes the item's fields into the binding in
 * onItemAction. onChildAction must therefore run before onItemAction, or reading the lateinit
 * binding throws.
 */
package com.selnevex.chat.module.billing.coin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.ItemViewBinder
import app.databinding2.AbstractRewardButtonBinding
import com.selnevex.chat.R
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.vip.model.VipSkuViewModel
import com.selnevex.chat.util.ActionHelper

/** A coin pack row of the live recharge dialog: coins, bonus coins, discount badge and price. */
class SkuViewHolder : ItemViewBinder<SkuItem> {
    private lateinit var binding: AbstractRewardButtonBinding

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.view_item_live_dialog_recharge, parent, false)

    override fun onChildAction(view: View?, viewType: Int) {
        binding = AbstractRewardButtonBinding.bind(view!!)
    }

    override fun onItemAction(position: Int, item: SkuItem, viewType: Int) {
        binding.tvCoins.text = item.counts.toString()
        binding.rewardCoin.visibility = if (item.rewardCounts > 0) View.VISIBLE else View.GONE
        // The text is set even when no bonus is hidden behind it: with rewardCounts 0 it reads
        // "+0", but the view is GONE.
        binding.rewardCoin.text = "+" + item.rewardCounts
        binding.rewardVip.visibility = View.GONE
        val discount = ActionHelper.formatDiscount(item.discount)
        // INVISIBLE rather than GONE keeps the badge's space in the layout when formatDiscount
        // returns null.
        binding.nDiscount.visibility = if (discount == null) View.INVISIBLE else View.VISIBLE
        binding.nDiscount.text = discount
        binding.price.text = item.price
        binding.ivCoins.setImageResource(ActionHelper.getCoinIconRes(item.productId))
    }
}

/** A VIP row of the live recharge dialog: the coins the subscription brings, and its price. */
class VipSkuViewHolder : ItemViewBinder<SkuItem> {
    private lateinit var binding: app.databinding2.LiveSuggestRechargeBinding

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.view_item_live_suggest_recharge, parent, false)

    override fun onChildAction(view: View?, viewType: Int) {
        binding = app.databinding2.LiveSuggestRechargeBinding.bind(view!!)
    }

    override fun onItemAction(position: Int, item: SkuItem, viewType: Int) {
        // For example, firstRewardCoins 100, rewardDays 7 and dayRewardCoins 20 give 100 + 7 × 20
        // = 240 coins.
        val coins = item.firstRewardCoins + item.rewardDays * item.dayRewardCoins
        binding.titleText.text = binding.root.resources.getString(R.string.vip_item_coins, coins)
        // The plan's term, as the VIP screen's plan cards name it.
        binding.descText.text = VipSkuViewModel(item, true).durationLabel
        binding.priceText.text = item.price
    }
}
