package com.selnevex.chat.data.model.call

/** A call's state on the server (POST /chat/video/sync and /start); duration in seconds. */
class CallDetailBean {
    var channel: String? = null
    var status: Int = 0
    var duration: Int = 0
    var remainCoins: Long = 0
}
