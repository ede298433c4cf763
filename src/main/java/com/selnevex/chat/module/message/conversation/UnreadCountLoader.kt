/*
 * Walks the IM conversation list 100 conversations per request. Each page's callback adds that
 * page's unread counts to total, then either publishes the sum or asks for the next page from the
 * seq it returned. The badge therefore changes only after the last page.
 */
package com.selnevex.chat.module.message.conversation

import com.selnevex.chat.app.session.BadgeCounter
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/** Adds up the unread messages of all IM conversations and shows the sum on the badge. */
class UnreadCountLoader : Runnable {
    private var total = 0

    override fun run() {
        total = 0
        load(0)
    }

    private fun load(nextSeq: Long) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    total += result.conversationList.sumOf { it.unreadCount }
                    if (result.isFinished) {
                        BadgeCounter.getInstance().updateNoticeCount(total)
                    } else {
                        load(result.nextSeq)
                    }
                }

                // A failed page ends the chain and leaves the badge at its previous count.
                override fun onError(code: Int, desc: String?) {
                }
            })
    }
}
