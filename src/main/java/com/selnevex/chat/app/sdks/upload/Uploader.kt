package com.selnevex.chat.app.sdks.upload

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.selnevex.chat.app.App
import com.selnevex.chat.util.network.ApiClient
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.concurrent.Executors

/**
 * Uploads a local file (a content or file Uri) of one kind ("avatar", ...) to the app's backend:
 * a multipart POST of the field "file" to "upload?type=<type>" under the API base URL, with the
 * session token the API client adds. The reply is the usual envelope whose data is the file's URL.
 * Runs on a background thread; the callback is called on the main thread.
 */
class Uploader(private val type: String) {

    fun upload(uri: Uri, callback: UploadCallback) {
        val main = Handler(Looper.getMainLooper())
        EXECUTOR.execute {
            try {
                val bytes = App.getContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: throw IllegalStateException("cannot read $uri")
                main.post { callback.onProgress(uri, 0.0) }
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("type", type)
                    .addFormDataPart("file", uri.lastPathSegment ?: "file", RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                    .build()
                val retrofit = ApiClient.retrofit
                val url = retrofit.baseUrl().newBuilder().addPathSegment("upload")
                    .addQueryParameter("type", type).build()
                val client = retrofit.callFactory() as OkHttpClient
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                    val text = response.body()?.string()
                    val envelope = if (response.isSuccessful && text != null) JSON.parseObject(text) else null
                    val fileUrl = envelope?.getString("data")
                    if (envelope != null && !envelope.getBooleanValue("error") && !fileUrl.isNullOrEmpty()) {
                        main.post {
                            callback.onProgress(uri, 1.0)
                            callback.onSuccess(uri, fileUrl)
                        }
                    } else {
                        val message = envelope?.getString("msg") ?: "upload failed: HTTP ${response.code()}"
                        main.post { callback.onError(uri, message) }
                    }
                }
            } catch (e: Exception) {
                main.post { callback.onError(uri, e.message) }
            }
        }
    }

    companion object {
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
