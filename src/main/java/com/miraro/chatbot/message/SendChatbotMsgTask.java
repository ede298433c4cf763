/*
 * Posts one chatbot message's JSON to the SDK chatbot endpoint, wrapped with app, language,
 * device, player, platform and SDK version fields. ChatMessageParser starts it on a new thread for
 * each notified message. postMessage builds the URL and body and returns the response text, or ""
 * on any failure. run only prints a non-empty response.
 */
package com.miraro.chatbot.message;

import android.text.TextUtils;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.StringUtils;

import org.json.JSONObject;

public class SendChatbotMsgTask implements Runnable{

    private String messageJson;

    public SendChatbotMsgTask(String messageJson) {
        this.messageJson = messageJson;
    }

    private String postMessage(){
        // The API domain is used as the host of the URL. When it is blank, a fixed fallback host
        // is used.
        String apiDomain = MqttManager.getApiDomain();
        if (StringUtils.isBlank(apiDomain)){
            apiDomain = "support.example";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(apiDomain).append("/elva/api/sdk/chatbot");
        String url = sb.toString();

        // A blank player id falls back to the device id, so "playerId" is filled even before a
        // player is set.
        String playerId = ElvaSession.getInstance().getSettings().getPlayerId();
        if(StringUtils.isBlank(playerId)) {
            playerId = ElvaSession.getInstance().getModel().getDeviceId();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", ElvaSession.getInstance().getAppConfig().getAppId());
            jsonObject.put("language", SessionStore.getInstance().getLanguage());
            jsonObject.put("deviceId", ElvaSession.getInstance().getModel().getDeviceId());
            jsonObject.put("playerId", playerId);
            jsonObject.put("platform", 2);
            jsonObject.put("sdkVersion", SdkInfo.VERSION);
            jsonObject.put("sdkVersionDetail", SdkInfo.VERSION_DETAIL);
            // Parsing the text again nests the message as a JSON object rather than as a quoted
            // string. Invalid text throws, and the catch below returns "".
            final JSONObject messageJsonObject = new JSONObject(messageJson);
            jsonObject.put("message", messageJsonObject);

            HttpRequest httpRequest = new HttpRequest(url);
            httpRequest.setBody(jsonObject);
            return httpRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void run() {
        try {
            // Exceptions are caught here too, so a failed post never escapes the background
            // thread.
            String responseStr=postMessage();
            if (TextUtils.isEmpty(responseStr)){
                return;
            }
            System.out.println("Elva SendChatbotMsgTask responseStr:"+responseStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
