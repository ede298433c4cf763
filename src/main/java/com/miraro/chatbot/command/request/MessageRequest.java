package com.miraro.chatbot.command.request;

import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.timer.MessageTimers;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;

/**
 * A message to the operator chat (path "chat.private"): msg, imgFlag (0 text, 1 picture, 2
 * video) and timeStamp, which is also the request id. The server's reply
 * ({"requestId","messageId","result","sourceText"}) marks the message sent (result 1) or failed (2).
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
        MessageTimers.markAnswered(id);
        OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
        if (fragment != null) {
            Integer result = data.has("result") ? data.getInt("result") : 1;
            fragment.updateSentMessage(data.has("messageId") ? data.getString("messageId") : "", id,
                    result == null ? 1 : result, data.has("sourceText") ? data.getString("sourceText") : "");
        }
    }
}
