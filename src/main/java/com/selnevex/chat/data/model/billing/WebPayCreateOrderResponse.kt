package com.selnevex.chat.data.model.billing

/** A web-payment order: the page to pay on, the order id, and whether it opens outside the app. */
class WebPayCreateOrderResponse {
    var link: String? = null
    var orderId: String? = null
    var third: Boolean = false
}
