/*
 * Feeds queued gift items to the view one at a time; a message only shows the head, which the view
 * removes when done.
 */
package com.selnevex.chat.widget.notify

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class QueueHandler(trumpetQueueView: TrumpetQueueView) : Handler() {

    val queue: Queue<TrumpetInfo> = LinkedList()
    /**
     * Held weakly, so pending messages do nothing once the view is collected.
     */
    private val viewRef = WeakReference(trumpetQueueView)

    override fun handleMessage(message: Message) {
        viewRef.get()?.apply {
            // Peek keeps the item queued while shown.
            val trumpetInfo = queue.peek()
            if (trumpetInfo != null) {
                setGift(trumpetInfo)
            }
        }
    }
}
