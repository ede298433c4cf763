/*
 * Reports the given time to "alice.chat.read" to mark messages as read; the reply needs no
 * handling, so handleResponse is empty.
 */
package com.miraro.chatbot.command.request;

import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.mqtt.JsonWrapper;

import java.util.HashMap;

/**
 * 设置为已读.
 */

public final class ReadRequest extends BaseRequest {
    public ReadRequest(String time) {
        params = new HashMap<>();
        params.put("time", time);
        path = "alice.chat.read";
    }

    @Override
    public void handleResponse(JsonWrapper data) {
    }
}
