package com.selnevex.chat.app.sdks

import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.model.call.CallTokenBean
import com.selnevex.chat.util.network.ApiClient

/** Agora tokens from the app's API, for the call manager. */
class API private constructor() {

    /**
     * Fetches an RTM token and hands it back with the server's message on failure. It blocks, so
     * it is called off the main thread.
     */
    fun generateAgoraToken(type: String, videoId: String, result: (CallTokenBean?, String?) -> Unit) {
        try {
            val response = ApiClient.retrofit.create(AccountApi::class.java).getRtmToken().execute().body()
            if (response != null && response.isSuccess) result(response.data, null) else result(null, response?.msg)
        } catch (e: Exception) {
            result(null, e.message)
        }
    }

    companion object {
        @JvmField
        val shared = API()
    }
}
