/*
 * Extension functions script a simulated call on MockLiveFragment. The suspend functions wait,
 * then switch to Dispatchers.Main before touching the UI: one answers after one second, and the
 * other shows a long icon toast after three seconds. The two TimerTask factories run on the
 * Timer's thread, so they post their work through the fragment's lifecycleScope onto the main
 * thread.
 */
package com.selnevex.chat.module.live.ui

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.selnevex.chat.R
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.DurationFormatter
import com.selnevex.chat.util.ToastUtils2
import java.util.TimerTask
import kotlin.concurrent.timerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun MockLiveFragment.answerCall() {
    delay(1000)
    withContext(Dispatchers.Main) {
        answer()
    }
}

suspend fun MockLiveFragment.playBackgroundVideo() {
    delay(3000)
    withContext(Dispatchers.Main) {
        val toast = ToastUtils2.makeIconToast(
            activity,
            ResourceUtils.getString(R.string.unlock_video_call_title),
            ResourceUtils.getString(R.string.unlock_video_call_content),
            R.drawable.ic_notification_mute,
            Toast.LENGTH_LONG
        )
        toast.show()
    }
}

/** Task that closes the call when nobody answered it. */
fun MockLiveFragment.noAnswerTask(): TimerTask = timerTask {
    // The call is hung up as unanswered before the screen closes with the no-answer message.
    lifecycleScope.launch(Dispatchers.Main) {
        hangupRobotCall(LiveManager.MessageStatus.CallWithNoAnswer)
        finishWithMessage(ResourceUtils.getString(R.string.call_no_answer), true)
    }
}

/** Task that advances the conversation clock by one second. */
fun MockLiveFragment.conversationTimerTask(): TimerTask = timerTask {
    lifecycleScope.launch(Dispatchers.Main) {
        val view = binding.playerTop.notice
        // callState counts seconds; after 65 ticks it is 65, and 65000 ms is passed to
        // DurationFormatter.
        callState += 1
        view.text = DurationFormatter.format(callState * 1000L)
    }
}
