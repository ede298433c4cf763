package com.tencent.qcloud.tim.uikit.modules.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model the app added to the vendored TUIKit, so its callers' field names are kept:
 * ശപ is the id of the user asking for the gift, ଜฯ the gift title, ౠപ the gift id.
 */
public class ReceivedDemandGiftMessage {
    /** id of the user (anchor) asking for the gift */
    public String ശപ;
    /** gift title, matched against the gift list's titles */
    public String ଜฯ;
    /** gift id, sent back when the gift is given */
    public String ౠപ;
    public String giftUrl;

    /** @throws IllegalArgumentException when content is not a JSON object */
    public ReceivedDemandGiftMessage(String content) {
        try {
            JSONObject json = new JSONObject(content);
            ശപ = json.optString("userId", null);
            ଜฯ = json.optString("title", null);
            ౠപ = json.optString("giftId", null);
            giftUrl = json.optString("giftUrl", null);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("request_gift content is not a JSON object: " + content, e);
        }
    }
}
