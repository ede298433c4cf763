package com.selnevex.chat.module.chat.helper

import com.selnevex.chat.app.App
import com.selnevex.chat.util.StringUtils
import java.io.File
import java.net.URL

/** Keeps copies of chat videos in the app's cache folder, so that they play at once. */
class ChatHelper private constructor() {

    private fun cacheFile(url: String): File =
        File(File(App.getContext().cacheDir, "videos"), StringUtils.md5(url))

    fun isCached(url: String?): Boolean = url != null && cacheFile(url).exists()

    /** Downloads the video; call it off the main thread. A failed download leaves no file. */
    fun cache(url: String?) {
        if (url == null || isCached(url)) return
        val target = cacheFile(url)
        target.parentFile?.mkdirs()
        val part = File(target.path + ".part")
        try {
            URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
            part.renameTo(target)
        } catch (e: Exception) {
            part.delete()
        }
    }

    fun getCachedUrl(url: String?): String? = if (isCached(url)) cacheFile(url!!).toURI().toString() else url

    companion object {
        private val instance = ChatHelper()

        @JvmStatic
        fun getInstance(): ChatHelper = instance
    }
}
