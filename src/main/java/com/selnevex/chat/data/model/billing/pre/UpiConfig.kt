package com.selnevex.chat.data.model.billing.pre

/** UPI payment settings: the payment URL, the packages not offered as UPI apps and the icons of the UPI apps. */
class UpiConfig {
    @JvmField var url: String? = null
    @JvmField var excludedPackages: Array<String>? = null
    @JvmField var icons: List<String> = ArrayList()
}
