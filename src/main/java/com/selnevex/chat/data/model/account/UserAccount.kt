package com.selnevex.chat.data.model.account

/** Balance and membership of the logged-in user (/my/balance, and inside main info). */
class UserAccount {
    var isVip: Boolean = false
    var isLifetimeVip: Boolean = false
    var isPaid: Boolean = false
    var gemsBalance: Long = 0
    var freeMsgsBalance: Int = 0
    var grade: Int = 0
    /** When VIP ends, in seconds since the epoch; 0 when not VIP. */
    var vipExpired: Long = 0
}
