package com.selnevex.chat.app.sdks

import com.selnevex.chat.R
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConnectingTimerTask(private val manager: LiveManager) : TimerTask() {
    /**
     * TimerTask runs on the timer's background thread, so the message is posted to main.
     */
    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            manager.showCallMessage(null, R.string.video_connect_fail, null) //链接失败
        }
    }
}
