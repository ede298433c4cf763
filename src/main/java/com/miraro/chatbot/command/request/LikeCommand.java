/*
 * Sends a like or dislike for a FAQ answer under the path "alice.faq.like" and passes the server's
 * reply to the chat screens. The reply's timeMillis, isLike, ticketId and optional feedback are
 * forwarded through submitFeedback. This happens separately for the chat activity and the chat
 * fragment, so both receive it when both are registered.
 */
package com.miraro.chatbot.command.request;

import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;

public final class LikeCommand extends BaseRequest {

    /**
     * 喜欢或者不喜欢命令
     */
    public LikeCommand(String isLike, String changeTime) {
        params = new HashMap<String, Object>();
        params.put("isLike", isLike);
        // changeTime must be a decimal long; otherwise parseLong throws and the command is never
        // built.
        params.put("timeMillis", Long.parseLong(changeTime));
        path = "alice.faq.like";
    }


    @Override
    public void handleResponse(JsonWrapper json) {
        if (ActivityHolder.getChatActivity() != null) {
            Long timeMillis = json.getLong("timeMillis");
            String isLike = json.getString("isLike");
            // Feedback is optional in the reply and defaults to an empty string.
            String resson = "";
            if (json.has("feedback")) {
                resson = json.getString("feedback");
            }
            // isLike arrives as a string and must parse as an int, e.g. "1" becomes 1; a
            // non-numeric value throws here.
            int isLikeInt = Integer.parseInt(isLike);
            String ticketId = json.getString("ticketId");
            ActivityHolder.getChatActivity().submitFeedback(ticketId, Long.toString(timeMillis), isLikeInt, resson);
        }
        if (ActivityHolder.getChatFragment() != null) {
            Long timeMillis = json.getLong("timeMillis");
            String isLike = json.getString("isLike");
            String resson = "";
            if (json.has("feedback")) {
                resson = json.getString("feedback");
            }
            int isLikeInt = Integer.parseInt(isLike);
            String ticketId = json.getString("ticketId");
            ActivityHolder.getChatFragment().submitFeedback(ticketId, Long.toString(timeMillis), isLikeInt, resson);
        }
    }
}
