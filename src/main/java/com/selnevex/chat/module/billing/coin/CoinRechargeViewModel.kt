package com.selnevex.chat.module.billing.coin

import app.billing.state.PurchaseViewModel
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.payment.SkuPlacement

/**
 * The coin store's purchase model: publishes the coin-store SKUs (placement COINS_STORE), with the
 * VIP SKUs of the subscription placement after them when the coin list has none of its own.
 */
class CoinRechargeViewModel : PurchaseViewModel() {

    override fun showSkuList(productList: Map<Int, List<SkuItem>>?) {
        val map = productList ?: return
        val coins = map[SkuPlacement.COINS_STORE.value] ?: return
        val items = ArrayList<SkuItem>(coins)
        if (items.none { it.isVip }) {
            map[SkuPlacement.SUBSCRIBE.value]?.filter { it.isVip }?.let { items.addAll(it) }
        }
        skuItems.value = items
    }
}
