package com.selnevex.chat.data.model.billing

/** One order's state from /pay/queryorder: 1 is paid. */
class QueryOrderStatus {
    var status: Int = 0
    var orderId: String? = null
}
