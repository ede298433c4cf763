/*
 * Logs the result of an Agora RTM logout, with the error info included through string
 * concatenation.
 */
package com.selnevex.chat.app.sdks

import com.selnevex.chat.util.Logger
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class LogoutCallback : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
        Logger.d("LiveManager", "logout@onSuccess")
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        Logger.d("LiveManager", "logout@onFailure:" + errorInfo)
    }
}
