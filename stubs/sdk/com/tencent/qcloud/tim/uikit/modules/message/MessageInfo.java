// Stand-in for Tencent TUIKit's MessageInfo (one chat message as the chat screen shows it); the real kit is not served. The app reads it by obfuscated names, which are kept: ഗຣ() is getExtra(), ഘฯ() getMsgType(), ಮಘ() isSelf(), ಉപ() getFromUser().
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    /** a "request_gift" custom message: its extra is a ReceivedDemandGiftMessage */
    public static final int MSG_TYPE_REQUEST_GIFT = 135;

    int msgType;
    Object extra;
    boolean self;
    String fromUser;
    /** the text a row shows */
    String text;
    V2TIMMessage timMessage;

    /** The message body: the text of a text message, the parsed content of a custom one. */
    public Object ഗຣ() {
        return extra;
    }

    public int ഘฯ() {
        return msgType;
    }

    public boolean ಮಘ() {
        return self;
    }

    /** The sender's user id. */
    public String ಉപ() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }
}
