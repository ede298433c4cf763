package com.selnevex.chat.data.model.billing

/**
 * One day's group of coin spending records: the day's title and its records.
 */
class CoinsOutItem {
    var date: String? = null
    var items: List<ItemsBean> = emptyList()

    /** One spending: type 2 a video call, else a gift; time in seconds; the receiver; the coins. */
    class ItemsBean {
        var type: Int = 0
        var time: Long = 0
        var toUid: String? = null
        var coins: Int = 0
    }
}
