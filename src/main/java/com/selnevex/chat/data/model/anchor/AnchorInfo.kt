package com.selnevex.chat.data.model.anchor

import java.io.Serializable
import java.util.Date

/** A host ("anchor") as lists and details show it. */
class AnchorInfo : Serializable {
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var birthday: Date? = null
    var country: String? = null
}
