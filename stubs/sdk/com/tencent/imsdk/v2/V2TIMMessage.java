// Stand-in for Tencent IM SDK (a one-to-one message: sender, receiver, time and text or custom body); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final String msgID;
    private final String sender;
    private final String receiver;
    private final String nickName;
    private final String faceUrl;
    /** seconds since the epoch, as the real SDK reports it */
    private final long timestamp;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;

    V2TIMMessage(String msgID, String sender, String receiver, String nickName, String faceUrl,
                 V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        this.msgID = msgID;
        this.sender = sender;
        this.receiver = receiver;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.textElem = textElem;
        this.customElem = customElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The other party of this one-to-one message, seen from the logged-in user. */
    public String getUserID() {
        return isSelf() && !sender.equals(receiver) ? receiver : sender;
    }

    /** True when the logged-in user sent this message. */
    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        if (textElem != null) return V2TIM_ELEM_TYPE_TEXT;
        if (customElem != null) return V2TIM_ELEM_TYPE_CUSTOM;
        return V2TIM_ELEM_TYPE_NONE;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    String getReceiver() {
        return receiver;
    }
}
