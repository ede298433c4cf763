/*
 * Binds each VipSkuViewModel in a multitype list to a subscription row whose views are reached
 * through a view binding made once per holder. onBindViewHolder fills the labels, then picks
 * between a free-trial footer and the price and title based on item.visible and the view model's
 * eligibility check. It then styles the row from item.highlighted. A tap on the row hands the
 * bound item back through the ParamCallback. The steps run in order, and later steps can overwrite
 * the visibility set by earlier ones.
 */
package com.selnevex.chat.module.billing.vip.view

import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding2.VipSubItemBinding as VipSubItemLayoutBinding
import app.common.callback.ParamCallback

import com.selnevex.chat.R
import com.selnevex.chat.module.billing.vip.VipViewModel
import com.selnevex.chat.module.billing.vip.model.VipSkuViewModel
import com.selnevex.chat.util.ResourceUtils

import me.drakeet.multitype.ItemViewBinder

class VipSubItemViewBinder(private val clickItem: ParamCallback<VipSkuViewModel>, private val vipSubViewModel: VipViewModel) :
    ItemViewBinder<VipSkuViewModel, VipSubItemViewBinder.VipSubItemViewHolder>() {
    /**
     * The view argument is dropped, and only the item reaches the callback.
     */
    private fun onItemClicked(item: VipSkuViewModel, view: View?) {
        clickItem.onValue(item)
    }

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VipSubItemViewHolder {
        val root = inflater.inflate(R.layout.vip_sub_item_layout, parent, false)
        return VipSubItemViewHolder(root)
    }

    protected override fun onBindViewHolder(holder: VipSubItemViewHolder, item: VipSkuViewModel) {
        val skuDetails = item.sku
        // Without a sku nothing is bound, not even the click listener, so the row keeps the values
        // from its previous binding.
        if (skuDetails == null) {
            return
        }
        val itemView: View = holder.viewbinding.rootLayout
        val resources: Resources = itemView.resources
        // This visibility is not final, because the trial branch below sets titleText again. For
        // example, with an empty discountLabel and no trial, titleText is first set to GONE here
        // and then to VISIBLE below.
        if (!TextUtils.isEmpty(item.discountLabel)) {
            holder.viewbinding.titleText.text = item.discountLabel
            holder.viewbinding.titleText.visibility = View.VISIBLE
        } else {
            holder.viewbinding.titleText.visibility = View.GONE
        }
        // When durationLabel is empty, priceText keeps whatever text it had before.
        if (!TextUtils.isEmpty(item.durationLabel)) {
            holder.viewbinding.priceText.text = item.durationLabel
        }
        // weekPriceLabel gates two fields: originalPriceText gets the week price, and durationText
        // gets totalPriceLabel.
        if (!TextUtils.isEmpty(item.weekPriceLabel)) {
            holder.viewbinding.originalPriceText.text = item.weekPriceLabel
            holder.viewbinding.durationText.text = item.totalPriceLabel
        }
        // In the trial case, discountText shows R.string.days formatted with the sku's probation
        // days. Outside it, the footer becomes INVISIBLE rather than GONE, so it still takes up
        // its space.
        if (item.visible && vipSubViewModel.isFreeTrialEligible(skuDetails)) {
            holder.viewbinding.discountText.text = resources.getString(R.string.days, skuDetails.getProbationDays())
            holder.viewbinding.footerLayout.visibility = View.VISIBLE
            holder.viewbinding.priceText.visibility = View.GONE
            holder.viewbinding.titleText.visibility = View.GONE
        } else {
            holder.viewbinding.footerLayout.visibility = View.INVISIBLE
            holder.viewbinding.priceText.visibility = View.VISIBLE
            holder.viewbinding.titleText.visibility = View.VISIBLE
        }
        // The selected and unselected styles differ only in the background drawable and in
        // titleText's colour. Every other text is white in both.
        if (item.highlighted) {
            holder.viewbinding.rootLayout.setBackgroundResource(R.drawable.bg_vip_item_selected)
            holder.viewbinding.priceText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.durationText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.titleText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.originalPriceText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.badgeText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.discountText.setTextColor(ResourceUtils.getColor(R.color.white))
        } else {
            holder.viewbinding.rootLayout.setBackgroundResource(R.drawable.bg_vip_item_unselected)
            holder.viewbinding.priceText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.durationText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.titleText.setTextColor(ResourceUtils.getColor(R.color.discount_unselected))
            holder.viewbinding.originalPriceText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.badgeText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.discountText.setTextColor(ResourceUtils.getColor(R.color.white))
        }
        // The listener is set again on each bind so that it captures the current item.
        holder.viewbinding.rootLayout.setOnClickListener { v: View? -> onItemClicked(item, v) }
    }

    class VipSubItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once when the holder is created and is reused across binds.
         */
        val viewbinding: VipSubItemLayoutBinding

        init {
            viewbinding = VipSubItemLayoutBinding.bind(itemView)
        }
    }
}
