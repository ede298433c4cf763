package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.StringUtils;

import org.json.JSONObject;

/**
 * The unread poll (PollTimer): GETs {@code https://<apiDomain>/elva/api/unread?appId&userId} and
 * hands the reply ({"data":{"cs_message_count":n}}) to the session's message listener.
 */
public class FetchMsgTask implements Runnable {
    @Override
    public void run() {
        String apiDomain = MqttManager.getApiDomain();
        String userId = ElvaSession.getInstance().getSettings().getUserId();
        if (StringUtils.isBlank(userId)) {
            // The chat knows a user the app did not name by the device id (TopicBuilder).
            userId = ElvaSession.getInstance().getModel().getDeviceId();
        }
        if (StringUtils.isBlank(apiDomain) || StringUtils.isBlank(userId)) {
            return;
        }
        String reply = HttpRequest.get("https://" + apiDomain + "/elva/api/unread?appId="
                + android.net.Uri.encode(ElvaSession.getInstance().getStore().getAppId())
                + "&userId=" + android.net.Uri.encode(userId));
        if (StringUtils.isBlank(reply)) {
            return;
        }
        try {
            new JSONObject(reply);
            ElvaSession.getInstance().dispatchMessage(reply);
        } catch (Exception ignored) {
        }
    }
}
