package com.selnevex.chat.data.model.call

/** The summary of an ended call (POST /chat/video/end): duration in seconds, costs and balance in coins. */
class CallEndBean {
    var channel: String? = null
    var totalVideoChatDuration: Long = 0
    var totalVideoChatPrice: Long = 0
    var totalGiftCoins: Long = 0
    var remainCoins: Long = 0
}
