/*
 * Sends the daily-active report at most once per local calendar day, using today's date in the
 * default time zone as the key. The prefs value dauDay is written only after the request returns a
 * non-blank response. A run that fails, or finds no API domain, leaves the key unchanged, so the
 * next run tries again. The context is used only to collect the device info.
 */
package com.miraro.chatbot.push.dau;

import android.content.Context;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.utils.DeviceInfoCollector;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The daily-active report: once a day (prefs "dauDay") POSTs appId, userId, deviceId and the
 * device info to {@code https://<apiDomain>/elva/api/dau}.
 */
public class DauStatTask implements Runnable {
    private final Context context;

    public DauStatTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Locale.US keeps the digits ASCII whatever the device language, so the stored key
        // compares equal across runs.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(PrefsUtils.getString("dauDay"))) {
            return;
        }
        String apiDomain = MqttManager.getApiDomain();
        if (StringUtils.isBlank(apiDomain)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", ElvaSession.getInstance().getStore().getAppId());
        params.put("userId", ElvaSession.getInstance().getSettings().getUserId());
        params.put("deviceId", ElvaSession.getInstance().getModel().getDeviceId());
        params.put("gameInfo", DeviceInfoCollector.getDeviceInfo(context));
        HttpRequest request = new HttpRequest("https://" + apiDomain + "/elva/api/dau");
        request.setParams(params);
        if (!StringUtils.isBlank(request.execute())) {
            PrefsUtils.putString("dauDay", today);
        }
    }
}
