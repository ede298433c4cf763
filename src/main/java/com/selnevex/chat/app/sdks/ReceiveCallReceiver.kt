package com.selnevex.chat.app.sdks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

/**
 * 处理接收通话
 */
class ReceiveCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // TextUtils.equals tolerates a null intent action, which simply fails the match.
        if (TextUtils.equals(LiveManager.receiveCallAction, intent.action)

        ) {
            //主叫id
            val callerId = intent.getStringExtra("caller_id")
            //channel
            val callerChannel = intent.getStringExtra("caller_channel")
            //被呼人token
            val calleeToken = intent.getStringExtra("callee_token")

            val uriCommon = Uri.parse("nabu://receive_call").buildUpon()
            uriCommon.appendQueryParameter("callerId", callerId)
            uriCommon.appendQueryParameter("callerChannel", callerChannel)
            uriCommon.appendQueryParameter("calleeToken", calleeToken)
            val uri = uriCommon.build()
            val intentCommon = Intent(Intent.ACTION_VIEW, uri)
            // A receiver's context is not an Activity, so starting an activity from it needs a new
            // task.
            intentCommon.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intentCommon)
        }
    }
}
