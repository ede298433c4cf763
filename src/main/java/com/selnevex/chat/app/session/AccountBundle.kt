/*
 * Pairs a user account with an optional token, both read-only properties.
 */
package com.selnevex.chat.app.session

import com.selnevex.chat.data.model.account.UserAccount

class AccountBundle(
    val token: String?,
    val account: UserAccount
)
