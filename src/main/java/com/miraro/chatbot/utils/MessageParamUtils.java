package com.miraro.chatbot.utils;

import android.app.Activity;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.model.UserInfo;

import java.util.Map;

/** Adds the sender's details to a text message sent to the operator: user id and name, language, device. */
public final class MessageParamUtils {
    private MessageParamUtils() {
    }

    public static void appendParams(Map<String, String> message, Activity activity) {
        if (message == null) return;
        UserInfo user = ElvaSession.getInstance().getSettings();
        message.put("userId", user.getUserId());
        message.put("userName", user.getUserName());
        message.put("language", user.getLanguage());
        message.put("deviceInfo", DeviceInfoCollector.getDeviceInfo(activity));
    }
}
