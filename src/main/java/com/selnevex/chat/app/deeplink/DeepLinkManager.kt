package com.selnevex.chat.app.deeplink

/** The app's deep links (nabu://…, see DeepLinkRegistry). */
object DeepLinkManager {
    /** The URI schemes that the app's deep links use. */
    @JvmField
    val SCHEMES = listOf("nabu")
}
