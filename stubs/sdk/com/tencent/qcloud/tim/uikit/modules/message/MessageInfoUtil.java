// Stand-in for Tencent TUIKit's MessageInfoUtil (builds MessageInfo objects); the real kit is not served. The app calls it by an obfuscated name, which is kept: හଢຣ(String) is buildTextMessage(String).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage;

public class MessageInfoUtil {

    /** A text message from the logged-in user, not sent yet. */
    public static MessageInfo හଢຣ(String text) {
        MessageInfo info = new MessageInfo();
        info.msgType = MessageInfo.MSG_TYPE_TEXT;
        info.extra = text;
        info.text = text;
        info.self = true;
        info.fromUser = V2TIMManager.getInstance().getLoginUser();
        return info;
    }

    /**
     * The chat screen's view of an IM message. Custom messages carry a MessageCustom JSON body; a
     * "request_gift" one becomes MSG_TYPE_REQUEST_GIFT with its ReceivedDemandGiftMessage.
     */
    public static MessageInfo fromTimMessage(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.timMessage = msg;
        info.self = msg.isSelf();
        info.fromUser = msg.getSender();
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.msgType = MessageInfo.MSG_TYPE_TEXT;
            info.text = msg.getTextElem().getText();
            info.extra = info.text;
            return info;
        }
        info.msgType = MessageInfo.MSG_TYPE_CUSTOM;
        info.text = "";
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            try {
                MessageCustom custom = JSON.parseObject(new String(msg.getCustomElem().getData()), MessageCustom.class);
                info.extra = custom;
                if (custom != null && custom.businessID != null) {
                    info.text = "[" + custom.businessID + "]";
                    if ("request_gift".equals(custom.businessID)) {
                        ReceivedDemandGiftMessage demand = new ReceivedDemandGiftMessage(custom.content);
                        info.msgType = MessageInfo.MSG_TYPE_REQUEST_GIFT;
                        info.extra = demand;
                        info.text = "[request_gift] " + (demand.ଜฯ == null ? "" : demand.ଜฯ);
                    }
                }
            } catch (RuntimeException e) {
                // not a MessageCustom body: shown as an empty custom message
            }
        }
        return info;
    }
}
