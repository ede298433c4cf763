package com.selnevex.chat.module.chat.helper

import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.model.chat.VPBProp

/** Where a gift's files are, and whether the user may send it. */
object PrefabsUtil {

    /** Tells whether a gift's file is being downloaded. */
    fun interface Checker {
        fun isAvailable(prop: VPBProp): Boolean
    }

    private val downloadChecker = Checker { prop -> ChatHelper.getInstance().isDownloading(getDownloadUrl(prop)) }

    /** A VIP-only gift (obtainMethod 1) is locked for a user without VIP. */
    @JvmStatic
    fun isPropLocked(prop: VPBProp): Boolean = prop.obtainMethod == 1 && !UserSession.isVipAccount

    /** The checker reports true while the gift's file is downloading. */
    @JvmStatic
    fun getChecker(): Checker? = downloadChecker

    @JvmStatic
    fun getImageUrl(prop: VPBProp): String? = prop.iconUrl

    /** The gift's animation file, or "" when it has none. */
    @JvmStatic
    fun getDownloadUrl(prop: VPBProp): String = prop.effectUrl ?: ""
}
