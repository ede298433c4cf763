package com.selnevex.chat.data.model.billing

/**
 * One day's group of recharge records: the day's title and its purchases.
 */
class RechargeItem {
    var date: String? = null
    var items: List<ItemsBean> = emptyList()

    /** One purchase: its SKU type ("subs" for VIP, else coins), pay time in seconds and price. */
    class ItemsBean {
        var type: String? = null
        var payTime: Long = 0
        var price: String? = null
    }
}
