/*
 * Backs a VIP subscription screen. It takes BillingListener callbacks from a BillingPresenter and
 * turns the subscribe-placement SKUs into VipSkuViewModel rows published through itemsLiveData.
 * When verification completes, it answers with a subscribed dialog or a failure toast. The
 * activity and iabManager need to be assigned first, because startPurchase, purchaseSku and the
 * success path skip or degrade on null. Perk tags and styles are filled lazily through getPerks.
 */
package com.selnevex.chat.module.billing.vip

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.pricing.RootNotifier
import com.android.billingclient.api.Purchase
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse
import com.selnevex.chat.module.billing.payment.BillingListener
import com.selnevex.chat.module.billing.payment.BillingPresenter
import com.selnevex.chat.module.billing.payment.BillingRestorer
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.payment.SkuPlacement
import com.selnevex.chat.module.billing.bi.iab.model.IabResult
import com.selnevex.chat.module.billing.bi.iab.model.SkuType
import com.selnevex.chat.module.billing.vip.model.VipColorStyle
import com.selnevex.chat.module.billing.vip.model.VipSkuViewModel
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.ToastUtils2

class VipViewModel : ViewModel(), BillingListener {
    lateinit var prefs: SharedPreferences

    val itemsLiveData: MutableLiveData<List<VipSkuViewModel>> = MutableLiveData()

    var activity: NabuBaseActivity? = null
        set(value) {
            field = value
        }

    private var selectedSku: SkuItem? = null
    private var entrySource: String? = null
    var sourceName: String? = null

    val perkTags: MutableList<String> = mutableListOf()
    private val perks: MutableList<VipColorStyle> = mutableListOf()

    var iabManager: BillingPresenter? = null
        set(value) {
            field = value
        }

    /**
     * Nothing happens unless both iabManager and item are non-null.
     */
    fun startPurchase(item: SkuItem?) {
        iabManager?.apply {
            item?.let {
                purchaseItem(this@VipViewModel.activity, it)
            }
        }
    }

    /**
     * Returns true only when the item is a probation SKU with a non-empty free-trial period and
     * the presenter holds no purchase for its product id. The restorer's SKU details map must also
     * exist but be empty or lack that id. A null map gives false.
     */
    fun isFreeTrialEligible(item: SkuItem?): Boolean {
        if (iabManager != null && item != null) {
            val probation = item.isProbation
            val freeTrialPeriod = item.freeTrialPeriod
            val skuDetailsMap = BillingRestorer.getInstance()?.skuDetailsMap
            if (probation && !TextUtils.isEmpty(freeTrialPeriod)) {
                val purchase = iabManager?.purchaseMap?.get(item.productId)
                if (purchase == null && skuDetailsMap != null &&
                    (skuDetailsMap.isEmpty() || skuDetailsMap[item.productId] == null)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Appends without clearing, so each call adds another five tags and five styles. The two lists
     * are filled in matching order.
     */
    fun loadPerks() {
        with(perkTags) {
            add("on_cam")
            add("nearby")
            add("message_chat")
            add("private_video")
            add("unique_logo")
        }
        with(perks) {
            add(VipColorStyle(R.string.infinite_like, R.string.infinite_like_con, R.drawable.unlimited_picks))
            add(VipColorStyle(R.string.unlock_near_by, R.string.unlock_near_by_con, R.drawable.nearby_feature))
            add(VipColorStyle(R.string.free_message, R.string.free_message_con, R.drawable.unlimited_chat))
            add(VipColorStyle(R.string.private_video_s, R.string.private_video_con, R.drawable.private_video))
            add(VipColorStyle(R.string.premium_logo, R.string.premium_logo_con, R.drawable.unique_logo))
        }
    }

    fun getPerks(): List<VipColorStyle> {
        // perkTags is filled by the same call, so it stays empty until getPerks or loadPerks runs.
        if (perks.isEmpty()) {
            loadPerks()
        }
        return perks
    }

    override fun onVerifyResult(
        verifyResponse: IABVerifyResponse?,
        optSilent: Boolean,
        type: SkuType?,
        purchase: Purchase?
    ) {
        if (optSilent) return
        // Success needs both a passing verification and a non-null purchase. Anything else takes
        // the failure toast and tracking path.
        if (BillingUtils.isVerifySuccess(verifyResponse) && purchase != null) {
            AnalyticsTracker.trackVipFrom(sourceName, true, false)
            VipSubscribedDialog().apply {
                // When the subscribed dialog is dismissed, and only if an activity is still
                // attached, the activity finishes with a fade-in, slide-out-bottom transition.
                setDismissListener {
                    if (this@VipViewModel.activity != null) {
                        RootNotifier.getSharedInstance().setState(257)
                        this@VipViewModel.activity?.finish()
                        this@VipViewModel.activity?.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
                    }
                }
            }.run {
                val fragmentManager = this@VipViewModel.activity?.supportFragmentManager
                fragmentManager?.run {
                    show(fragmentManager, "VipSubscribedDialog")
                }
            }
        } else {
            ToastUtils2.makeToast(activity, R.string.purchase_failed, 0).show()
            AnalyticsTracker.trackVipFrom(sourceName, false, false)
        }
    }

    override fun onBillingReady(ready: Boolean) {
    }

    override fun queryProductDetails(productDetails: IabResult<Map<String, Purchase>>?) {
    }

    override fun showSkuList(items: Map<Int, List<SkuItem>>?) {
        // items must not be null. Only the subscribe placement is read, and an empty or absent
        // list leaves itemsLiveData unchanged.
        val skuItems = items!![SkuPlacement.SUBSCRIBE.value]
        if (skuItems == null || skuItems.isEmpty()) return
        val skuList = mutableListOf<VipSkuViewModel>()
        val accountManager = AccountStatus.getInstance()
        // Lifetime VIP accounts get every active SKU, each built with false and with no selection
        // applied.
        if (accountManager.isLifetimeVip) {
            for (i in skuItems.indices) {
                if (skuItems[i].isActive) {
                    val skuViewModel = VipSkuViewModel(skuItems[i], false)
                    skuList.add(skuViewModel)
                }
            }
            itemsLiveData.value = skuList
        } else {
            // Despite its name, this holds a month count. Starting at -1 lets any purchased item
            // set it, and resetting selectedSku keeps an earlier call's choice from carrying over.
            var maxMonthPrice = -1
            selectedSku = null
            // Walks from the end, tracking the longest term among purchased items. Items not
            // longer than the current maximum are skipped. The first one whose purchase passes
            // isAutoRenewing becomes selectedSku. Example: months [1, 3, 12] with purchases on 1 and 12
            // gives a maximum of 12; index 0 is skipped because 1 <= 12.
            for (i in skuItems.indices.reversed()) {
                val purchase = skuItems[i].purchase
                if (purchase != null) {
                    val theMonths = skuItems[i].months
                    if (theMonths <= maxMonthPrice) {
                        continue
                    }
                    // The maximum rises even for non-renewing purchases, which changes the flag
                    // computed in the second loop.
                    maxMonthPrice = theMonths
                    if (purchase.isAutoRenewing) {
                        selectedSku = skuItems[i]
                        break
                    }
                }
            }
            for (i in skuItems.indices) {
                val skuItem = skuItems[i]
                // Inactive items are dropped unless they are the selected one.
                if (!skuItem.isActive && !(skuItem === selectedSku)) {
                    continue
                }
                // With a selection, other items of the same term are dropped. Example: with two
                // 12-month SKUs where the second is selected, only the second remains.
                if (selectedSku != null) {
                    if (skuItem !== selectedSku) {
                        if (skuItem.months == selectedSku?.months) {
                            continue
                        }
                    }
                }
                // The flag is true only for terms longer than the longest purchased term. With no
                // purchases, maxMonthPrice is -1, so every item gets true.
                val skuViewModel = VipSkuViewModel(skuItem, skuItem.months > maxMonthPrice)
                skuViewModel.highlighted = skuItem.isSelected && skuViewModel.visible
                skuList.add(skuViewModel)
            }
            itemsLiveData.value = skuList
        }
    }

    override fun purchaseSku(sku: SkuItem?) {
        val fragmentManager = activity?.supportFragmentManager
        // Falls back to an empty Bundle when there is no presenter or it has no extras.
        val extras = iabManager?.extras ?: Bundle()
        BillingUtils.showPurchaseConfirmDialog(activity, fragmentManager, sku, sourceName, entrySource, extras)
    }

    override fun requestPurchaseToken(onResult: IabResult<String>?) {
    }

    override fun setConnecting(connected: Boolean) {
    }

    override fun handleCallback(param: IabResult<*>) {
    }
}
