package com.selnevex.chat.data.model.call

/** A new call's channel and the caller's RTC token for it (POST /chat/video/call). */
class CallChannelBean {
    var channel: String? = null
    var token: String? = null
    var appId: String? = null
}
