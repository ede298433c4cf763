package com.selnevex.chat.data.model.billing.iab

import com.selnevex.chat.data.model.account.UserAccount

/** The server's answer to a Play purchase verification: status 1 is verified. */
class IABVerifyResponse {
    var status: Int = 0
    var userAccount: UserAccount? = null
}
