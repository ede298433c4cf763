package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.selnevex.chat.data.model.anchor.AnchorInfo;

/** Who a chat screen talks to: peer id, title, conversation type, and the peer's host profile once loaded. */
public class ChatInfo {
    private String id;
    private String chatName;
    private int type;
    private AnchorInfo anchorInfo;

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

    /** The peer's profile from the server; null until it has loaded. */
    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
