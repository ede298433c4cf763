// Stand-in for Tencent TUIKit's ChatInfo (who a chat screen talks to: peer id, title, conversation type); the real kit is not served and its IM SDK loads native code.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class ChatInfo {
    private String id;
    private String chatName;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
