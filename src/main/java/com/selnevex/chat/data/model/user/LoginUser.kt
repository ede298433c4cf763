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
    /** Whether a Google or Facebook account is bound. */
    var isBinded: Boolean = false
    /** 1 male, 2 female, 0 unknown. */
    var gender: Int = 0
    var birthday: java.util.Date? = null
    /** The bound sign-in platforms: platform name ("google", "facebook") to an array of account names. */
    var sso: com.alibaba.fastjson.JSONObject = com.alibaba.fastjson.JSONObject()
}
