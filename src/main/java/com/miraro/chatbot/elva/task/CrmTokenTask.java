package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.PushRegistration;
import com.miraro.chatbot.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device's push token with the support CRM: POSTs appId, userId, playerId, token and
 * pushType to {@code https://<apiDomain>/elva/api/crmtoken}; on success stores what was sent, so
 * PushRegistration uploads again only after a change.
 */
public class CrmTokenTask implements Runnable {
    private final String token;
    private final String playerId;
    private final int pushType;

    public CrmTokenTask(String token, String playerId, int pushType) {
        this.token = token;
        this.playerId = playerId;
        this.pushType = pushType;
    }

    @Override
    public void run() {
        String apiDomain = MqttManager.getApiDomain();
        if (StringUtils.isBlank(apiDomain)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", ElvaSession.getInstance().getStore().getAppId());
        params.put("userId", ElvaSession.getInstance().getSettings().getUserId());
        params.put("playerId", playerId);
        params.put("token", token);
        params.put("pushType", String.valueOf(pushType));
        HttpRequest request = new HttpRequest("https://" + apiDomain + "/elva/api/crmtoken");
        request.setParams(params);
        if (!StringUtils.isBlank(request.execute())) {
            PushRegistration.setCrmPushToken(token);
            PushRegistration.setCrmPushUid(playerId);
            PushRegistration.setCrmPushPlatform(pushType);
        }
    }
}
