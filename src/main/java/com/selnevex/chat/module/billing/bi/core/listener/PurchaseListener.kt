package com.selnevex.chat.module.billing.bi.core.listener

import com.android.billingclient.api.Purchase
import com.selnevex.chat.module.billing.bi.iab.model.IabResult

/** Told the result of a purchase flow: the verified purchases by sku. */
interface PurchaseListener {
    fun onPurchaseResult(result: IabResult<Map<String, Purchase>>?)
}
