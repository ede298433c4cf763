package com.selnevex.chat.data.model.other

/** A mock incoming video call sent by IM ("virtual_video"), queued until it is shown. */
class FakeVideoCall {
    var videoId: String? = null
    var userId: String? = null
    var videoUrl: String? = null
    var reveiveTime: Long = 0
    var speechId: String? = null
}
