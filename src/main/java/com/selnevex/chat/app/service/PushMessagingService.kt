package com.selnevex.chat.app.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selnevex.chat.app.sdks.FcmManager

/** Receives FCM messages: each data payload becomes a notification; a new token is sent to the server. */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            PushNotificationService.enqueue(this, remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        FcmManager.uploadPushToken(token)
    }
}
