/*
 * Decides whether the push token, player id or push platform in the current user settings differs
 * from the values last stored in preferences, and if so starts a CrmTokenTask on a new thread.
 * uploadPushInfo first requires an MQTT connection, then runs the three comparisons in order.
 * needsTokenUpload always runs first, so it refreshes the static cachedToken that uploadPushInfo
 * later passes to the task.
 */
package com.miraro.chatbot.utils;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.elva.task.CrmTokenTask;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.model.UserInfo;

/**
 * PushRegistration manages the CRM uid and token states 
 */
public class PushRegistration {
    /**
     * Written by needsTokenUpload and read by uploadPushInfo, so it must be refreshed before the
     * upload step reads it.
     */
    private static String cachedToken = "";

    private static boolean isSessionValid() {
        if (MqttManager.isConnected()) {
            return true;
        }

        return false;
    }

    private static boolean isPushEnabled() {
        if (isSessionValid()) {
            return true;
        }

        return false;
    }

    public static String getMqttPushToken() {
        return PrefsUtils.getString("set_mqtt_push_token");
    }

    public static int getMqttPushPlatform() {
        return PrefsUtils.getInt("set_mqtt_push_platform");
    }

    public static String getCrmPushToken() {
        return PrefsUtils.getString("set_crm_push_token");
    }

    public static void setCrmPushToken(String crmPushToken) {
        PrefsUtils.putString("set_crm_push_token", crmPushToken);
    }

    public static String getCrmPushUid() {
        return PrefsUtils.getString("set_crm_push_uid");
    }

    public static void setCrmPushUid(String crmPushUid) {
        PrefsUtils.putString("set_crm_push_uid", crmPushUid);
    }

    public static int getCrmPushPlatform() {
        return PrefsUtils.getInt("set_crm_push_platform");
    }

    public static void setCrmPushPlatform(int platformId) {
        PrefsUtils.putInt("set_crm_push_platform", platformId);
    }

    private static boolean needsTokenUpload() {
        UserInfo settings = ElvaSession.getInstance().getSettings();

        if (settings != null) {
            if (!StringUtils.isBlank(settings.getToken())) {
                // The token from the settings takes priority; the model's device token is used
                // only when the settings token is blank.
                cachedToken = settings.getToken();
            } else {
                cachedToken = ElvaSession.getInstance().getModel().getDeviceToken();
            }

            // Needs a non-blank token that differs from the stored CRM token; an equal or blank
            // token reports no change.
            if (!StringUtils.isBlank(cachedToken) && !StringUtils.equalsNonNull(cachedToken, getCrmPushToken())) {
                return true;
            }
        }

        return false;
    }

    private static boolean shouldUploadUid() {
        UserInfo settings = ElvaSession.getInstance().getSettings();

        // Reports a change only for a non-blank player id that differs from the stored CRM uid.
        if (settings != null && !StringUtils.isBlank(settings.getPlayerId())
                && !StringUtils.equalsNonNull(settings.getPlayerId(), getCrmPushUid())
                ) {
            return true;
        }
        return false;
    }

    private static boolean hasPlatformChanged() {
        UserInfo settings = ElvaSession.getInstance().getSettings();

        // This is a plain int comparison, so any difference from the stored platform id counts as
        // a change, even when the token and uid are the same.
        if (settings != null && settings.getPushTypeId() != getCrmPushPlatform()) {
            return true;
        }

        return false;
    }

    public static void uploadPushInfo() {
        if (isPushEnabled() && (needsTokenUpload() || shouldUploadUid() || hasPlatformChanged())) {
            UserInfo settings = ElvaSession.getInstance().getSettings();

            if (settings != null) {
                int pushType = settings.getPushTypeId();

                // Even when a change is found, no task starts unless both the player id and the
                // cached token are non-blank, so a platform change with a blank token uploads
                // nothing.
                if (!StringUtils.isBlank(settings.getPlayerId()) && !StringUtils.isBlank(cachedToken)) {
                    new Thread(new CrmTokenTask(cachedToken, settings.getPlayerId(), pushType)).start();
                }
            }
        }
    }

    /** The name of a user the app did not name. */
    public static String getDefaultUserName() {
        return "anonymous";
    }
}
