package com.selnevex.chat.module.billing.payment

import com.android.billingclient.api.PurchaseHistoryRecord

/** Holds the subscription purchase history, by sku, for the whole process; null until queried. */
class PurchaseHistoryStore private constructor() {
    var purchaseList: Map<String, PurchaseHistoryRecord>? = null

    companion object {
        private val shared = PurchaseHistoryStore()

        @JvmStatic
        fun getInstance(): PurchaseHistoryStore = shared
    }
}
