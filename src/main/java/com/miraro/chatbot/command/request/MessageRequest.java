package com.miraro.chatbot.command.request;

import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.timer.MessageTimers;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * A message to the operator chat (path "chat.private"): msg, imgFlag (0 text, 1 picture, 2
 * video) and timeStamp, which is also the request id. The server's reply
 * ({"requestId","messageId","result"}) adds the line to the operator conversation, marked failed
 * for result 2.
 */
public final class MessageRequest extends BaseRequest {
    private final String requestId;

    public MessageRequest(String msg, String imgFlag, Long timeStamp) {
        params = new HashMap<>();
        requestId = String.valueOf(timeStamp);
        params.put("msg", msg);
        params.put("imgFlag", imgFlag);
        params.put("timeStamp", requestId);
        params.put("requestId", requestId);
        path = "chat.private";
    }

    @Override
    public void handleResponse(JsonWrapper data) {
        if (data == null) {
            return;
        }
        String id = data.has("requestId") ? data.getString("requestId") : requestId;
        // The reply came: the question's reminder is cancelled (the timeout marks it failed).
        MessageTimers.cancelTimeout(id);
        OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
        if (fragment != null) {
            // The sent line joins the operator conversation; a refused one (result 2) shows as failed.
            Map<String, String> line = new HashMap<>();
            line.put("msg", String.valueOf(params.get("msg")));
            line.put("timeStamp", id);
            if (!"0".equals(params.get("imgFlag"))) {
                line.put("imgFlag", String.valueOf(params.get("imgFlag")));
            }
            Integer result = data.has("result") ? data.getInt("result") : null;
            if (result != null && result == 2) {
                line.put("msgStatus", "2");
            }
            fragment.appendUserMessage(0, line);
        }
    }
}
