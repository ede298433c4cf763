package com.selnevex.chat.data.model.billing.iab

/** A store product as the server lists it in main info (`iabSkus`); SkuItem.parse reads the fields. */
class IabSku {
    @JvmField var id: String = ""
    @JvmField var productId: String = ""
    @JvmField var type: String = ""
    @JvmField var title: String? = null
    /** The SkuPlacement value: where the product is offered (coin store, VIP, first recharge, ...). */
    @JvmField var placement: Int = 0
    @JvmField var priority: Int = 0
    @JvmField var isActive: Boolean = false
    @JvmField var counts: Int = 0
    @JvmField var discount: Float = 0f
    @JvmField var rewardCounts: Int = 0
    @JvmField var months: Int = 0
    @JvmField var days: Int = 0
    @JvmField var logPurchasediscount: Float = 0f
    @JvmField var isProbation: Boolean = false
    @JvmField var probationDays: Int = 0
    @JvmField var isSelected: Boolean = false
    @JvmField var firstRewardCoins: Int = 0
    @JvmField var dayRewardCoins: Int = 0
    @JvmField var rewardDays: Int = 0
}
