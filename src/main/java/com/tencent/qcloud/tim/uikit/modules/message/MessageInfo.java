package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One chat message as the chat screen shows it.
 */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    /** a "gift" message: its extra is a GiftMessage */
    public static final int MSG_TYPE_GIFT = 129;
    /** a "video_call_status" message: its extra is a VideoCallStatusMessage */
    public static final int MSG_TYPE_CALL_STATUS = 131;
    /** a "remote_video" message: its extra is a RemoteVideoMessage */
    public static final int MSG_TYPE_REMOTE_VIDEO = 133;
    /** a "request_gift" message: its extra is a ReceivedDemandGiftMessage */
    public static final int MSG_TYPE_DEMAND_GIFT = 134;
    /** any other custom message: its extra is the MessageCustom */
    public static final int MSG_TYPE_CUSTOM = 135;

    int msgType;
    Object extra;
    boolean self;
    String fromUser;
    String faceUrl;
    String summary;
    String dataPath;
    /** audio: 0 not played yet, 1 played */
    int status;
    /** seconds since the epoch */
    long msgTime;
    V2TIMMessage timMessage;

    /** The message body: the text of a text message, the parsed content of a custom one. */
    public Object getExtra() {
        return extra;
    }

    /** The parsed content, as getExtra(). */
    public Object getData() {
        return extra;
    }

    public int getMsgType() {
        return msgType;
    }

    /** True when the logged-in user sent it. */
    public boolean isSelf() {
        return self;
    }

    /** The sender's user id. */
    public String getFromUser() {
        return fromUser;
    }

    /** The sender's avatar, when the message carries one. */
    public String getFaceUrl() {
        return faceUrl;
    }

    /** The text a row shows for the message. */
    public String getSummary() {
        return summary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The local file of a voice message, once known. */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    void set(int msgType, Object extra, String summary) {
        this.msgType = msgType;
        this.extra = extra;
        this.summary = summary;
    }
}
