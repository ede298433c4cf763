package com.selnevex.chat.data.model.chat

import java.io.Serializable

/**
 * A gift ("prop") a user can send in a call or a chat, as listed in main info's categories.
 * Java callers read id, iconUrl, gemsPrice, priority and isActive as fields.
 */
class VPBProp : Serializable {
    @JvmField
    var id: String? = null
    var title: String? = null
    /** Thumbnail shown in the gift panel. */
    @JvmField
    var iconUrl: String? = null
    /** The gift's animation file, downloaded before it is played. */
    var effectUrl: String? = null
    /** Price in coins (gems). */
    @JvmField
    var gemsPrice: Int = 0
    /** Sort order in the panel: lower first. */
    @JvmField
    var priority: Int = 0
    /** Only active props are shown. */
    @JvmField
    var isActive: Boolean = true
    /** 1: VIP members only. */
    var obtainMethod: Int = 0
}
