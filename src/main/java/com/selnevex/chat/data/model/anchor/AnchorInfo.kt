package com.selnevex.chat.data.model.anchor

import java.io.Serializable
import java.util.Date

/** A host ("anchor") as lists and details show it. */
open class AnchorInfo : Serializable {
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var birthday: Date? = null
    var country: String? = null
    /** 1 male, 2 female. */
    var gender: Int = 0
    /** 0 offline, 1 online, 2 busy. */
    var state: Int = 0
    var videoChatPrice: Int = 0
    /** ISO 3166 code of the country, for its flag. */
    var countryCode: String? = null
    /** The card picture; lists fall back to the avatar. */
    var cover: String? = null
}
