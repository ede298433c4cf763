/*
 * Narrows a placement-keyed SKU map to a one-item list and publishes it through the inherited
 * skuItems holder.
 */
package com.selnevex.chat.module.home

import app.billing.state.PurchaseViewModel
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.payment.SkuPlacement

class SkuPlacementCallback: PurchaseViewModel() {
    // Publishes only the first SKU of the first-recharge placement.
    override fun showSkuList(skuItems: Map<Int, List<SkuItem>>?) {
        skuItems?.let { map ->
            map[SkuPlacement.FIRST_RECHARGE.value]?.let { skus ->
                if (skus.isNotEmpty()){
                    val temp = ArrayList<SkuItem>()
                    temp.add(skus[0])
                    // A null map, a missing first-recharge key or an empty list skips this,
                    // leaving the earlier value untouched.
                    super.skuItems.value = temp
                }
            }
        }
    }
}
