/*
 * Sends an analytics event only when renewing an Agora RTM token fails; success does nothing.
 */
package com.selnevex.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class RenewTokenCallback : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        Analytics.trackEvent("renewToken@onFailure")
    }

}
