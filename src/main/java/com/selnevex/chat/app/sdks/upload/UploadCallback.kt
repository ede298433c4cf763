package com.selnevex.chat.app.sdks.upload

import android.net.Uri

/**
 * Results of one Uploader.upload call, on the main thread.
 */
interface UploadCallback {
    /** url is where the server keeps the uploaded file. */
    fun onSuccess(imgUri: Uri, url: String)

    fun onError(imgUri: Uri, message: String?)

    /** progress runs from 0.0 to 1.0. */
    fun onProgress(imgUri: Uri, progress: Double)
}
