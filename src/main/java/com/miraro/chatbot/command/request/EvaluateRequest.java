/*
 * Submits a rating, the chosen tags and free text to "alice.chat.evaluate". On reply it turns
 * debug mode off in the session and passes the reply's fb and rateStore values to whichever of the
 * chat activity and operator fragment exist.
 */
package com.miraro.chatbot.command.request;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;

import org.json.JSONArray;

public final class EvaluateRequest extends BaseRequest {
    public EvaluateRequest(int starIndex, JSONArray tagsArray, String msg) {
        params = new HashMap<>();
        params.put("choose_list", tagsArray);
        params.put("star_index", starIndex);
        params.put("else_msg", msg);
        path = "alice.chat.evaluate";
    }

    @Override
    public void handleResponse(JsonWrapper data) {
        // debugEnabled is cleared before the UI checks, so this happens even when neither screen
        // is present.
        ElvaSession session = ElvaSession.getInstance();
        session.debugEnabled = false;
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        if (activity != null) {
            // fb and rateStore default to empty strings when the reply lacks them. The activity
            // shows them through showFeedback, while the fragment below updates its message status
            // with the same values.
            String fb = "";
            if (data.has("fb")) {
                fb = data.getString("fb");
            }
            String rateStore = "";
            if (data.has("rateStore")) {
                rateStore = data.getString("rateStore");
            }
            ActivityHolder.getChatActivity().showFeedback(fb, rateStore);
        }
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (operatorChatFragment != null) {
            String fb = "";
            if (data.has("fb")) {
                fb = data.getString("fb");
            }
            String rateStore = "";
            if (data.has("rateStore")) {
                rateStore = data.getString("rateStore");
            }
            ActivityHolder.getFragment().updateMessageStatus(fb, rateStore);
        }
    }
}
