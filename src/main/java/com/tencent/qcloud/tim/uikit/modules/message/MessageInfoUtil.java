/*
 * Turns outgoing text and incoming IM SDK messages into MessageInfo rows. fromTimMessage fills the
 * sender fields first and returns early for text. Any other message starts as an unsupported
 * custom row. It becomes a known row type only if its custom payload parses and names a known
 * business id. A payload that fails to parse therefore leaves an unsupported row rather than
 * throwing.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnevex.chat.R;
import com.selnevex.chat.util.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.RemoteVideoMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.RemoteVoiceMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;

/** Builds MessageInfo objects. */
public class MessageInfoUtil {

    /** A text message from the logged-in user, not sent yet. */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.msgType = MessageInfo.MSG_TYPE_TEXT;
        info.extra = text;
        info.summary = text;
        info.self = true;
        info.fromUser = V2TIMManager.getInstance().getLoginUser();
        // Seconds, like the IM timestamps fromTimMessage copies: 5 250 ms becomes 5.
        info.msgTime = System.currentTimeMillis() / 1000L;
        return info;
    }

    /**
     * The chat screen's view of an IM message. A custom message is a MessageCustom JSON envelope:
     * its business id picks the row type and its content the row's model.
     */
    public static MessageInfo fromTimMessage(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.timMessage = msg;
        info.self = msg.isSelf();
        info.fromUser = msg.getSender();
        // The user's own messages take their avatar from the kit's general config rather than from
        // the message.
        info.faceUrl = info.self ? TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl() : msg.getFaceUrl();
        info.msgTime = msg.getTimestamp();
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.msgType = MessageInfo.MSG_TYPE_TEXT;
            info.summary = msg.getTextElem().getText();
            // A text message keeps the same string as its summary and as its extra.
            info.extra = info.summary;
            return info;
        }
        // These defaults are set before any parsing. A message that is neither text nor custom
        // returns at the next line as a custom row with the generic summary and no extra.
        info.msgType = MessageInfo.MSG_TYPE_CUSTOM;
        info.summary = ResourceUtils.getString(R.string.system_custom_msg_message_summary);
        if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return info;
        try {
            // The payload bytes are decoded with the platform charset, and fastjson maps the
            // result onto the envelope.
            MessageCustom custom = JSON.parseObject(new String(msg.getCustomElem().getData()), MessageCustom.class);
            // Stored before the switch, so an unknown business id, or a case whose parsing throws,
            // keeps the envelope as the extra.
            info.extra = custom;
            if (custom == null || custom.businessID == null) return info;
            switch (custom.businessID) {
                case "gift":
                    JSONObject gift = JSON.parseObject(custom.content);
                    GiftMessage giftMessage = new GiftMessage();
                    giftMessage.vpbId = gift.getString("giftId");
                    giftMessage.receiverId = gift.getString("userId");
                    giftMessage.vpbIcon = gift.getString("giftUrl");
                    // The gift's giftUrl serves as both the icon and the row's image.
                    giftMessage.imageUrl = giftMessage.vpbIcon;
                    info.set(MessageInfo.MSG_TYPE_GIFT, giftMessage, ResourceUtils.getString(R.string.summary_gift));
                    break;
                case "video_call_status":
                    info.set(MessageInfo.MSG_TYPE_CALL_STATUS, JSON.parseObject(custom.content, VideoCallStatusMessage.class),
                            ResourceUtils.getString(R.string.summary_video_call));
                    break;
                case "remote_voice":
                    info.set(MessageInfo.MSG_TYPE_AUDIO, JSON.parseObject(custom.content, RemoteVoiceMessage.class),
                            ResourceUtils.getString(R.string.summary_voice));
                    break;
                case "remote_video":
                    info.set(MessageInfo.MSG_TYPE_REMOTE_VIDEO, JSON.parseObject(custom.content, RemoteVideoMessage.class),
                            ResourceUtils.getString(R.string.summary_video));
                    break;
                case "remote_image":
                    // For example, content {"imageUrl":"a.jpg"} makes a type 32 row whose extra is
                    // the string a.jpg.
                    info.set(MessageInfo.MSG_TYPE_IMAGE, JSON.parseObject(custom.content).getString("imageUrl"),
                            ResourceUtils.getString(R.string.summary_image));
                    break;
                case "request_gift":
                    // This constructor throws IllegalArgumentException when the content is not a
                    // JSON object, and the catch below absorbs it.
                    info.set(MessageInfo.MSG_TYPE_DEMAND_GIFT, new ReceivedDemandGiftMessage(custom.content),
                            ResourceUtils.getString(R.string.summary_gift_request));
                    break;
                // Unknown ids keep the custom type, the generic summary and the envelope as extra.
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // not a MessageCustom body, or content of another form: shown as an unsupported message
        }
        // info.set runs only after its parse succeeds. A case that throws therefore leaves the
        // type, extra and summary set before the switch.
        return info;
    }
}
