package com.tencent.qcloud.tim.uikit.modules.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model the app added to the vendored TUIKit: a host's request for a gift.
 */
public class ReceivedDemandGiftMessage {
    /** id of the user (anchor) asking for the gift */
    public String userId;
    /** gift title, matched against the gift list's titles */
    public String title;
    /** gift id, sent back when the gift is given */
    public String giftId;
    public String giftUrl;

    /** @throws IllegalArgumentException when content is not a JSON object */
    public ReceivedDemandGiftMessage(String content) {
        try {
            JSONObject json = new JSONObject(content);
            userId = json.optString("userId", null);
            title = json.optString("title", null);
            giftId = json.optString("giftId", null);
            giftUrl = json.optString("giftUrl", null);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("request_gift content is not a JSON object: " + content, e);
        }
    }
}
