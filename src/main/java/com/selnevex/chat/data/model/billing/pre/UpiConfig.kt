package com.selnevex.chat.data.model.billing.pre

/** UPI payment settings: the payment URL and the packages not offered as UPI apps. */
class UpiConfig {
    @JvmField var url: String? = null
    @JvmField var excludedPackages: Array<String>? = null
}
