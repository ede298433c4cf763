package com.selnevex.chat.data.model.billing

import com.selnevex.chat.data.model.billing.pre.UpiConfig

class ChannelConfig {
    @JvmField var upiConfig: UpiConfig? = null
}
