package com.selnevex.chat.module.chat.helper

import app.download.task.DownloadTask
import com.selnevex.chat.data.model.chat.VPBProp

/** Which animation file a gift has on disk, and the download that fetches it. */
object GiftImageHelper {

    /** True when the gift's animation is an SVGA file that has been downloaded. */
    @JvmStatic
    fun hasSvgaFile(prop: VPBProp?): Boolean = hasFile(prop, ".svga")

    /** True when the gift's animation is a WebP file that has been downloaded. */
    @JvmStatic
    fun hasWebpFile(prop: VPBProp?): Boolean = hasFile(prop, ".webp")

    /** SVGA gifts play in the SVGA view; WebP ones are animated; the effect event carries the gift. */
    fun isSvgaGift(prop: VPBProp?): Boolean = hasSvgaFile(prop)

    fun isAnimatedGift(prop: VPBProp?): Boolean = hasWebpFile(prop)

    /** The gift's icon, for image views. */
    fun getImageUri(prop: VPBProp): android.net.Uri? = prop.iconUrl?.let { android.net.Uri.parse(it) }

    fun toGiftEffect(prop: VPBProp): com.selnevex.chat.app.session.VpbPropHolder = com.selnevex.chat.app.session.VpbPropHolder(prop)

    /** The download of the gift's animation file. */
    @JvmStatic
    fun toDownloadTask(prop: VPBProp): DownloadTask = DownloadTask(PrefabsUtil.getDownloadUrl(prop))

    private fun hasFile(prop: VPBProp?, extension: String): Boolean {
        prop ?: return false
        val url = PrefabsUtil.getDownloadUrl(prop)
        return url.substringBefore('?').endsWith(extension, ignoreCase = true) && ChatHelper.getInstance().isCached(url)
    }
}
