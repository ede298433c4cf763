package com.selnevex.chat.data.model.billing

import com.selnevex.chat.data.model.account.UserAccount

/** A finished web order with the account as it stands after it. */
class OrderResult {
    var status: String? = null
    var userAccount: UserAccount? = null

    /** The payment status as the payment screens read it. */
    val payStatus: String
        get() = status ?: ""
}
