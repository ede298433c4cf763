package com.selnevex.chat.data.model.billing

import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.data.model.billing.pre.UpiConfig

class ChannelConfig {
    @JvmField var upiConfig: UpiConfig? = null
    @JvmField var channels: List<PayChannel> = ArrayList()
    /** -1 marks a config that is not valid. */
    @JvmField var version: Int = 0
}
