/*
 * Logs whether an Agora RTM peer message was sent. A null error info is logged as the text null.
 */
package com.selnevex.chat.app.sdks

import com.selnevex.chat.util.Logger
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class SendPeerMessageCallback : ResultCallback<Void> {
    override fun onFailure(info: ErrorInfo?) {
        Logger.d("LiveManager", "sendPeerMessage error:" + info?.errorDescription)
    }

    override fun onSuccess(v: Void?) {
        Logger.d("LiveManager", "sendPeerMessage success")
    }
}
