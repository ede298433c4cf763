/*
 * Base for a full-screen payment prompt that shows one SkuItem. onCreateDialog makes an
 * InvokeDialog with this fragment as its listener, so back presses reach onDismissRequested.
 * onCreateView inflates the binding. onViewCreated reads the arguments, fills the title and price
 * by placement, calls the subclass hook bindPaymentExtras, and finally registers dismissReceiver
 * with MultiPaymentManager. onDestroy unregisters that receiver. skuItem must be set before the
 * view is created, and isDismissNeeded is checked both in onViewCreated and in onActivityCreated.
 */
package com.selnevex.chat.module.billing.invoke

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseDialogFragment
import app.databinding2.PaymentInvokeBinding as PmentInvokeLayoutBinding
import com.selnevex.chat.R
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.payment.SkuPlacement
import com.selnevex.chat.util.ViewUtils
import java.util.Locale

/**
 * base invoke fragment
 *
 * 支付弹窗基础
 */
abstract class BaseInvokeFragment : BaseDialogFragment(), InvokeDialog.DismissListener {


  /**
   * Assigned in onCreateView, so getBinding and bindPriceAndReward can only be used once the view
   * exists.
   */
  private lateinit var binding: PmentInvokeLayoutBinding
  /**
   * Must be set before onViewCreated runs, because it is read there with !! and a null value
   * throws.
   */
  var skuItem: SkuItem? = null

  var source: String? = null

  /**
   * A broadcast closes the prompt only while ViewUtils.isActivityAlive accepts the host activity.
   */
  private val dismissReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (ViewUtils.isActivityAlive(activity)) {
        dismissAllowingStateLoss()
      }
    }
  }

  var isVip: Boolean =false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // onViewCreated runs first and only returns early in this case, so the actual dismissal
    // happens here.
    if (isDismissNeeded()) {
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // isCancelable is false, so the plain back behaviour would do nothing, but InvokeDialog calls
    // onDismissRequested first, so back still closes the prompt.
    val dialog = InvokeDialog(requireContext(), theme)
    dialog.setDismissListener(this)
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    applyTransparentWindow()
    isCancelable = false
    binding = PmentInvokeLayoutBinding.inflate(inflater, container, false)
    return binding.getRoot()
  }


  override fun onDestroy() {
    super.onDestroy()
    MultiPaymentManager.shared.unregisterReceiverSafely(dismissReceiver)
  }

  override fun onStart() {
    super.onStart()
    val window = dialog?.window
    if (window != null) {
      window.setGravity(Gravity.CENTER)
      window.setWindowAnimations(R.style.DialogWindowSlideInAnimation)
      // MATCH_PARENT in both directions pairs with the status-bar padding added in onViewCreated.
      window.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (isDismissNeeded()) {
      // Returning here also skips registering the receiver.
      return
    }
    ViewUtils.addStatusBarPadding(binding.root)
    // arguments!! throws when no bundle was passed. A missing "vip" key reads as false, and a
    // missing "source" key reads as null.
    isVip = arguments!!.getBoolean("vip")
    source = arguments!!.getString("source")

    val placement = skuItem!!.skuPlacement
    if (placement == SkuPlacement.MESSAGE_UNLOCK.value) {
      binding.titleText.text = resources.getString(R.string.reminder_title_unlock)
      binding.selectImage.visibility = View.GONE
    } else if (placement == SkuPlacement.SUBSCRIBE.value) {
      val month = skuItem!!.months

      // Months take priority over days. Examples: months 24 gives (vip_year, 2); months 0 with
      // days 14 gives (week, 2); days 10 gives 1 by integer division; months 3 gives (vip_months,
      // 3); months 1 gives (month, 1).
      val (id, num) = when {
        month >= 12 -> Pair(
          R.string.vip_year,
          skuItem!!.months / 12
        )

        skuItem!!.days > 0 -> Pair(R.string.week, skuItem!!.days / 7)
        else -> {
          val id = if (month > 1) {
            R.string.vip_months
          } else {
            R.string.month
          }
          Pair(id, skuItem!!.months)
        }
      }

      binding.titleText.text = String.format(Locale.US, "%d %s VIP", num, getString(id))
      binding.selectImage.visibility = View.GONE
    } else {
      // For other placements the title is the count and the hint shows "RewardCoins". A missing
      // key reads as 0, which hides the hint.
      binding.titleText.text = skuItem!!.counts.toString()
      val coins = arguments!!.getInt("RewardCoins")
      bindPriceAndReward(coins, null)
    }
    // This line overwrites the subtitle set in every branch above. A subclass that needs different
    // price text should call bindPriceAndReward from bindPaymentExtras, which runs afterwards.
    binding.subtitleText.text = skuItem!!.price

    bindPaymentExtras()

    binding.iconImage.setOnClickListener {
      dismiss()
    }

    MultiPaymentManager.shared.registerRechargeReceiver(dismissReceiver)
  }

  override fun onDismissRequested() {
    dismissAllowingStateLoss()
  }

  abstract fun isDismissNeeded(): Boolean

  /**
   * Called after the shared views are bound; subclasses fill in their own content.
   */
  abstract fun bindPaymentExtras()

  protected fun getBinding(): PmentInvokeLayoutBinding {
    return binding
  }

  /**
   * A null priceText falls back to skuItem.price. A reward of 50 shows "+50", while zero or a
   * negative reward hides the hint.
   */
  fun bindPriceAndReward(reward: Int, priceText: String?) {
    if (priceText != null) {
      binding.subtitleText.text = priceText
    } else {
      binding.subtitleText.text = skuItem!!.price
    }
    if (reward > 0) {
      binding.hintText.text = String.format(Locale.US, "+%d", reward)
      binding.hintText.visibility = View.VISIBLE
    } else {
      binding.hintText.visibility = View.GONE
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
