package com.selnevex.chat.data.model.call

/** An Agora token with the app id it is for (GET /agora/rtm/token, and the call endpoints). */
class CallTokenBean {
    var appId: String? = null
    var token: String? = null
}
