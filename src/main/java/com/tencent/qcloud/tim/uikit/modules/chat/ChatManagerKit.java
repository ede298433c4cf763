package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Which chat is open: the chat screen sets it while it shows a chat. */
public class ChatManagerKit {
    private static final ChatManagerKit INSTANCE = new ChatManagerKit();
    private ChatInfo currentChatInfo;

    public static ChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** The open chat, or null when none is open. */
    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo info) {
        currentChatInfo = info;
    }
}
