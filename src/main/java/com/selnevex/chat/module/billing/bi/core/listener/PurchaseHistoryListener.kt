package com.selnevex.chat.module.billing.bi.core.listener

import com.android.billingclient.api.PurchaseHistoryRecord
import com.selnevex.chat.module.billing.bi.iab.model.IabResult

/** Told the purchase history of one product type, by sku. */
interface PurchaseHistoryListener {
    fun onPurchaseHistoryResult(result: IabResult<Map<String, PurchaseHistoryRecord>>?)
}
