package com.selnevex.chat.data.model.other

/** The latest version the server offers (MiscApi.checkUpdate, GET /latest). */
class UpdateInfo {
    var updateUrl: String? = null
    /** True when the update goes through the store's in-app update (the app opens nabu://check_update). */
    var internal: Boolean = false
    var isForce: Boolean = false
    var changelog: String? = null
    var versionCode: Int = 0

    fun isInternal(): Boolean = internal

    override fun toString(): String =
        "UpdateInfo(updateUrl=$updateUrl, internal=$internal, isForce=$isForce, versionCode=$versionCode)"
}
