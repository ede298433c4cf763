package com.selnevex.chat.module.billing.bi.core.listener

import com.android.billingclient.api.SkuDetails
import com.selnevex.chat.module.billing.bi.iab.model.IabResult

/** Told the store details of the queried skus, by sku. */
interface SkuDetailsListener {
    fun onSkuDetailsResult(result: IabResult<Map<String, SkuDetails>>?)
}
