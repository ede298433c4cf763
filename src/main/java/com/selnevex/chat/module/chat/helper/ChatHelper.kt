package com.selnevex.chat.module.chat.helper

import app.common.callback.TypedCallback
import app.download.task.DownloadTask
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.app.App
import com.selnevex.chat.util.StringUtils
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Keeps copies of chat videos and voice notes in the app's cache folder, so that they play at once. */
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

    /** The local copy's path of a cached address. */
    fun getCachedPath(url: String): String = cacheFile(url).path

    /** Keeps a file (such as a voice note the user recorded) as the copy of its uploaded address. */
    fun keep(url: String, file: File) {
        val target = cacheFile(url)
        target.parentFile?.mkdirs()
        file.copyTo(target, overwrite = true)
    }

    /** Downloads the address in the background; the callback gets its local path on the main thread, or null. */
    fun fetchPath(url: String?, callback: TypedCallback<String>) {
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        downloadExecutor.execute {
            cache(url)
            val path = if (isCached(url)) getCachedPath(url!!) else null
            main.post { callback.onItem(path) }
        }
    }

    private val downloadListeners = CopyOnWriteArrayList<PrefabDownloadListener>()
    private val runningDownloads: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val downloadExecutor = Executors.newSingleThreadExecutor()

    fun isDownloading(url: String): Boolean = runningDownloads.contains(url)

    fun addDownloadListener(listener: PrefabDownloadListener) {
        downloadListeners.addIfAbsent(listener)
    }

    fun removeDownloadListener(listener: PrefabDownloadListener) {
        downloadListeners.remove(listener)
    }

    /** Downloads a gift's file in the background, once at a time per url, unless it is cached. */
    fun downloadGift(task: DownloadTask) {
        if (task.url.isEmpty() || isCached(task.url) || !runningDownloads.add(task.url)) return
        downloadExecutor.execute {
            cache(task.url)
            runningDownloads.remove(task.url)
            if (isCached(task.url)) {
                downloadListeners.forEach { it.onComplete(task) }
            } else {
                val error = IOException("download failed: " + task.url)
                downloadListeners.forEach { it.onError(task, error) }
            }
        }
    }

    /** Every gift of the gift panel's tabs (main info), in tab order. */
    fun getGiftList(): List<VPBProp> =
        com.selnevex.chat.app.account.UserSession.getInstance().getMainInfo().propCategories.orEmpty()
            .flatMap { it.vpbProps }

    /** Shows a gift's effect on the screens that play gifts (they subscribe to VpbPropHolder). */
    fun showGiftEffect(effect: com.selnevex.chat.app.session.VpbPropHolder) {
        org.greenrobot.eventbus.EventBus.getDefault().post(effect)
    }

    companion object {
        private val instance = ChatHelper()

        @JvmStatic
        fun getInstance(): ChatHelper = instance
    }
}
