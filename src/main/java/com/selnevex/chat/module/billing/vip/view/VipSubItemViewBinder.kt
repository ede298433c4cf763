package com.selnevex.chat.module.billing.vip.view

import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.common.base.databinding.VipSubItemLayoutBinding
import app.common.callback.ParamCallback

import com.selnevex.chat.R
import com.selnevex.chat.module.billing.vip.VipViewModel
import com.selnevex.chat.module.billing.vip.model.VipSkuViewModel
import com.selnevex.chat.util.ResourceUtils

import me.drakeet.multitype.ItemViewBinder

class VipSubItemViewBinder(private val clickItem: ParamCallback<VipSkuViewModel>, private val vipSubViewModel: VipViewModel) :
    ItemViewBinder<VipSkuViewModel, VipSubItemViewBinder.VipSubItemViewHolder>() {
    private fun onItemClicked(item: VipSkuViewModel, view: View?) {
        clickItem.onValue(item)
    }

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VipSubItemViewHolder {
        val root = inflater.inflate(R.layout.vip_sub_item_layout, parent, false)
        return VipSubItemViewHolder(root)
    }

    protected override fun onBindViewHolder(holder: VipSubItemViewHolder, item: VipSkuViewModel) {
        val skuDetails = item.sku
        // Items without a sku bind nothing, not even the click listener, so a recycled row keeps
        // its earlier content.
        if (skuDetails == null) {
            return
        }
        val itemView: View = holder.viewbinding.parent
        val resources: Resources = itemView.resources
        if (!TextUtils.isEmpty(item.discountLabel)) {
            holder.viewbinding.nDiscount.text = item.discountLabel
            holder.viewbinding.nDiscount.visibility = View.VISIBLE
        } else {
            holder.viewbinding.nDiscount.visibility = View.GONE
        }
        // Empty labels leave the previous text in place; nothing is cleared here.
        if (!TextUtils.isEmpty(item.durationLabel)) {
            holder.viewbinding.nMonths.text = item.durationLabel
        }
        if (!TextUtils.isEmpty(item.weekPriceLabel)) {
            holder.viewbinding.newPrice.text = item.weekPriceLabel
            holder.viewbinding.totalPrice.text = item.totalPriceLabel
        }
        // This step runs after the discount step, so its nDiscount visibility replaces the one set
        // above.
        if (item.isVisible && vipSubViewModel.isFreeTrialEligible(skuDetails)) {
            // Fills the R.string.days format with the sku's probation days.
            holder.viewbinding.vipTrialDays.text = resources.getString(R.string.days, skuDetails.getProbationDays())
            holder.viewbinding.vipTrialLl.visibility = View.VISIBLE
            holder.viewbinding.nMonths.visibility = View.GONE
            holder.viewbinding.nDiscount.visibility = View.GONE
        } else {
            // INVISIBLE, unlike GONE, keeps the trial row's space in the layout.
            holder.viewbinding.vipTrialLl.visibility = View.INVISIBLE
            holder.viewbinding.nMonths.visibility = View.VISIBLE
            holder.viewbinding.nDiscount.visibility = View.VISIBLE
        }
        // Both branches set every text color, so a recycled holder never keeps the other state's
        // colors. Only nDiscount differs between them.
        if (item.isHighlighted) {
            holder.viewbinding.parent.setBackgroundResource(R.drawable.bg_vip_item_selected)
            holder.viewbinding.nMonths.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.totalPrice.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.nDiscount.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.newPrice.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.badgeText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.vipTrialDays.setTextColor(ResourceUtils.getColor(R.color.white))
        } else {
            holder.viewbinding.parent.setBackgroundResource(R.drawable.bg_vip_item_unselected)
            holder.viewbinding.nMonths.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.totalPrice.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.nDiscount.setTextColor(ResourceUtils.getColor(R.color.discount_unselected))
            holder.viewbinding.newPrice.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.badgeText.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.viewbinding.vipTrialDays.setTextColor(ResourceUtils.getColor(R.color.white))
        }
        // Set on every bind so the listener reports the item now shown, not one from an earlier
        // bind.
        holder.viewbinding.parent.setOnClickListener { v: View? -> onItemClicked(item, v) }
    }

    class VipSubItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewbinding: VipSubItemLayoutBinding

        init {
            // Binding happens once per holder and is reused for every later bind.
            viewbinding = VipSubItemLayoutBinding.bind(itemView)
        }
    }
}
