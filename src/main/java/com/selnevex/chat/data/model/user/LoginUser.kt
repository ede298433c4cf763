package com.selnevex.chat.data.model.user

/** The logged-in account as the server returns it from /account/authenticate and /my/profile. */
class LoginUser {
    var token: String? = null
    var timSig: String? = null
    var rtmToken: String? = null
    var loginChanel: String? = null
    var userId: String = ""
    var avatar: String? = null
    var userName: String? = null
    var about: String? = null
    var country: String? = null
    var countryCode: String? = null
    var password: String? = null
}
