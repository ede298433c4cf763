package com.selnevex.chat.module.message.conversation

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One row of the conversation list: an IM one-to-one conversation, or the support row at the top
 * (conversation id "CustomService", type -100). timestamp is the last message's time in
 * milliseconds; state is the peer's online state (0 offline, 1 online, 2 busy).
 */
class ConversationItem {
    var type: Int = V2TIMConversation.V2TIM_C2C
    var conversationId: String? = null
    var userId: String? = null
    var showName: String? = null
    var faceUrl: String? = null
    var summary: String? = null
    var timestamp: Long = 0
    var unreadCount: Int = 0
    var state: Int = 0

    companion object {
        /** The support row shown first in the list. */
        @JvmStatic
        fun createDefault(): ConversationItem = ConversationItem().apply {
            type = -100
            conversationId = "CustomService"
        }

        /** Null for a conversation that is not one-to-one. */
        @JvmStatic
        fun fromConversation(conversation: V2TIMConversation): ConversationItem? {
            if (conversation.type != V2TIMConversation.V2TIM_C2C) return null
            return ConversationItem().apply {
                type = conversation.type
                conversationId = conversation.conversationID
                userId = conversation.userID
                showName = conversation.showName
                faceUrl = conversation.faceUrl
                unreadCount = conversation.unreadCount
                val last = conversation.lastMessage
                if (last != null) {
                    timestamp = last.timestamp * 1000
                    summary = if (last.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) last.textElem?.text else ""
                }
            }
        }
    }
}
