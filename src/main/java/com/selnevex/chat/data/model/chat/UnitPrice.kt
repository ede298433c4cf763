package com.selnevex.chat.data.model.chat

/** The per-minute video-chat price of one host. */
class UnitPrice {
    var uid: String? = null
    var videoChatPrice: Int = 0
}
