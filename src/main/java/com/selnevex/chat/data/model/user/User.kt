package com.selnevex.chat.data.model.user

/** Another user as lists show them; state 0 offline, 1 online, 2 busy. */
class User {
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var state: Int = 0
}
