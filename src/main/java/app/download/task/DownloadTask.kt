package app.download.task

/** One file to download; its url identifies it to the download listeners. */
open class DownloadTask(val url: String)
