/*
 * Hands push message data to a background job that shows it as a notification: enqueue wraps the
 * map in a PushPacket extra, and onHandleWork reads it back and passes it to NotificationHelper.
 */
package com.selnevex.chat.app.service

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.core.app.JobIntentService

import com.selnevex.chat.data.local.PushPacket
import com.selnevex.chat.util.NotificationHelper

class PushNotificationService : JobIntentService() {

    companion object {
        @JvmStatic
        fun enqueue(context: Context?, data: Map<String, String>?) {
            val intent = Intent().apply {
                putExtra("pushPacket", PushPacket(data))

            }
            try {
                // Job id 333 identifies this service's work; IllegalArgumentException and
                // SecurityException from enqueueing are printed and dropped.
                enqueueWork(context!!, PushNotificationService::class.java, 333, intent)
            } catch (exception: IllegalArgumentException) {
                exception.printStackTrace()
            } catch (exception: SecurityException) {
                exception.printStackTrace()
            }

        }
    }

    override fun onHandleWork(intent: Intent) {
        // The cast throws if the extra is absent or of another type; enqueue always stores a
        // PushPacket under this key.
        val packet: PushPacket = intent.getParcelableExtra<Parcelable>("pushPacket") as PushPacket

        NotificationHelper.showNotification(this, packet)
    }

}
