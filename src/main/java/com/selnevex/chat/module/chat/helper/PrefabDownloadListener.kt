package com.selnevex.chat.module.chat.helper

import app.download.task.DownloadTask

/** Told about gift (prefab) file downloads: progress in bytes, completion, failure. */
interface PrefabDownloadListener {
    fun onProgress(task: DownloadTask, total: Int, download: Int)
    fun onComplete(task: DownloadTask)
    fun onError(task: DownloadTask, tr: Throwable)
}
