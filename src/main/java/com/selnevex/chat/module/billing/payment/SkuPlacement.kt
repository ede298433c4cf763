/*
 * Lists placements with fixed numeric codes and builds a lookup from code to placement once, when
 * the companion loads.
 */
package com.selnevex.chat.module.billing.payment

import android.util.SparseArray

enum class SkuPlacement(val value: Int) {
    COINS_STORE(1), // Coins Store
    SUBSCRIBE(2),  // Subscription
    FIRST_RECHARGE(3), // First Recharge Sku
    MESSAGE_UNLOCK(6), // Message Unlock
    ;

    companion object {
        /**
         * Codes are sparse, with 4 and 5 unused, so looking up an absent code returns null.
         */
        private var PLACEMENT_MAP = SparseArray<SkuPlacement>()

        init {
            for (placement in values()) {
                PLACEMENT_MAP.put(placement.value, placement)
            }
        }

        val map: SparseArray<SkuPlacement>
            get() = PLACEMENT_MAP
    }
}
