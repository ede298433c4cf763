/*
 * Declares the callbacks a billing flow reports back through: readiness and connection state, SKU
 * lists, product and purchase queries, verification of a purchase and purchase tokens. Nearly
 * every argument is nullable, so implementers must handle null.
 */
package com.selnevex.chat.module.billing.payment

import com.android.billingclient.api.Purchase
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse
import com.selnevex.chat.module.billing.bi.iab.model.IabResult
import com.selnevex.chat.module.billing.bi.iab.model.SkuType

interface BillingListener {

    fun purchaseSku(skuItem: SkuItem?)

    fun queryProductDetails(productList: IabResult<Map<String, Purchase>>?)

    fun onVerifyResult(result: IABVerifyResponse?, thirdChannelEnabled: Boolean, skuType: SkuType?, skuDetails: Purchase?)

    fun onBillingReady(isReady: Boolean)

    fun showSkuList(productList: Map<Int, List<SkuItem>>?)

    fun handleCallback(result: IabResult<*>)

    fun setConnecting(isConnecting: Boolean)

    fun requestPurchaseToken(data: IabResult<String>?)
}
