/*
 * Builds a feedback request with the text, a type code, the session messages and optional tags,
 * sent under the path "logout". For type 1 it also attaches platform and language details. Local
 * logs are cleared as soon as the command is constructed. On a response it sets the MQTT status
 * and calls onActivityResume on the MQTT manager.
 */
package com.miraro.chatbot.command.request;

import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedbackCommand extends BaseRequest {

    public FeedbackCommand(int type, String feedback, JSONArray jsonArray, JSONArray tag_ids) {
        params = new HashMap<String, Object>();
        params.put("feedback", feedback);
        params.put("type", type);
        params.put("session_msgs", jsonArray);
        // Only type 1 carries gameinfo; for other types the key is absent.
        if (type == 1) {
            params.put("gameinfo", buildGameInfo());
        }
        // Tags are sent only when the array is non-null and has at least one entry.
        if (tag_ids != null && tag_ids.length() > 0) {
            params.put("tags", tag_ids);
        }
        path = "logout";
        Logger.clearLogs();
    }

    private JSONObject buildGameInfo() {
        JSONObject game = new JSONObject();

        try {
            game.put("platform", "android");
            game.put("language", SessionStore.getInstance().getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
            // If a put fails, the object is returned with whichever keys were added before the
            // exception.
            return game;
        }
        return game;
    }


    @Override
    public void handleResponse(JsonWrapper json) {
        // The status is set before the log line and the resume call, so both see the new value.
        MqttManager.mqttStatus = 6;
        Logger.getInstance().print("Elva CBLogoutCommand handleResponse mqttTypeStatus:" + MqttManager.mqttStatus);
        MqttManager.getInstance().onActivityResume();

    }
}
