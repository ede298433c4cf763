package com.selnevex.chat.data.model.match

/** One video call of the user's history (GET /my/calls); duration 0 means missed. */
class VideoHistoryInfo {
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var state: Int = 0
    var vip: Boolean = false
    /** When the call was, in ms. */
    var time: Long = 0
    /** In seconds. */
    var duration: Int = 0
}
