package com.selnevex.chat.data.model.billing

/** GET reward: the seconds the first-recharge offer lasts (0: none) and the interval it came with. */
class RewardResponse {
    var countDown: Int = 0
    var interval: Int = 0
}
