package com.tencent.qcloud.tim.uikit.modules.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model the app added to the vendored TUIKit: a "virtual_video" message's video.
 */
public class VideoVirtualMessage {
    private final String videoId;
    private final String videoUrl;

    /** @throws IllegalArgumentException when content is not a JSON object */
    public VideoVirtualMessage(String content) {
        try {
            JSONObject json = new JSONObject(content);
            videoId = json.optString("videoId", null);
            videoUrl = json.optString("videoUrl", null);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("virtual_video content is not a JSON object: " + content, e);
        }
    }

    /** video id */
    public String getVideoId() {
        return videoId;
    }

    /** video URL */
    public String getVideoUrl() {
        return videoUrl;
    }
}
