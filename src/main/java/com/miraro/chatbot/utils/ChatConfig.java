/*
 * Holds chat configuration as a single shared instance that reads and rewrites the UserInfo held
 * by ElvaSession, keeping no state of its own. The getters return the stored user name and app id,
 * and fall back to PushRegistration defaults when the settings are absent or unset.
 * applyBundleExtras merges a launch Bundle into those settings. It first derives defaults from the
 * current settings, then lets each non-blank extra override them, and returns the custom data in
 * effect. updateNetworkFlag pauses or resumes the session according to network availability.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.os.Bundle;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.model.UserInfo;

/**
 * 聊天机器人的配置信息
 */
public class ChatConfig {

    /**
     * Returns the one instance held by InstanceHolder. The JVM initializes that holder class once,
     * on the first call, so no locking is needed.
     */
    public static ChatConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * user name
     *
     * @return user name
     */
    public String getUserName() {
        UserInfo ui = ElvaSession.getInstance().getSettings();
        if (ui != null) {
            String un = ui.getUserName();
            // A name that StringUtils.isBlank rejects counts as unset and falls through to the
            // default, the same as missing settings.
            if (!StringUtils.isBlank(un)) {
                return un;
            } else {
                return PushRegistration.getDefaultUserName();
            }
        }
        return PushRegistration.getDefaultUserName();
    }

    /**
     * app id
     *
     * @return user appId
     */
    public int getAppId() {
        UserInfo ui = ElvaSession.getInstance().getSettings();
        if (ui != null) {
            int appId = ui.getAppId();
            // Zero is treated as an unset app id, so a stored 0 yields the MQTT push platform
            // value just as missing settings do.
            if (appId != 0) {
                return appId;
            } else {
                return PushRegistration.getMqttPushPlatform();
            }
        }
        return PushRegistration.getMqttPushPlatform();
    }

    /**
     *  update network flag
     *
     * @param context context
     */
    public void updateNetworkFlag(Context context) {
      // Paused mirrors connectivity: an available network clears it and no network sets it, and
      // each call overwrites the previous value.
      if (PushMessageHandler.isNetworkAvailable(context)) {
          ElvaSession.getInstance().setPaused(false);
      } else {
          ElvaSession.getInstance().setPaused(true);
      }
    }

    /**
     * update user info data
     *
     * @param extras user info data
     *
     */
    public String applyBundleExtras(Bundle extras, int chatFlag) {
        UserInfo ui =ElvaSession.getInstance().getSettings();
        String customData = "";
        // Without session settings nothing is changed and the empty customData is returned. With
        // settings, extras must be non-null, because containsKey is called on it unconditionally.
        if (ui != null) {
            String defaultUserId = "";
            // Defaults are captured from the current settings before any setter below runs. A null
            // or empty stored user id falls back to the session model's name; these checks use
            // equals("") rather than isBlank.
            if (ui.getUserId() == null || ui.getUserId().equals("")) {
                defaultUserId = ElvaSession.getInstance().getModel().getName();
            } else {
                defaultUserId =ui.getUserId();
            }

            String defaultServerId = "";
            if (ui.getServerId() == null || ui.getServerId().equals("")) {
                 defaultServerId = "-1";
            } else {
                defaultServerId = ui.getServerId();
            }

            String defaultUserName = "";
            // The default user name comes from the display name, not the current user name.
            // Without a usable userName extra, the display name (or "anonymous") replaces the
            // stored name.
            if (ui.getDisplayName() == null || ui.getDisplayName().equals("")) {
                 defaultUserName = "anonymous";
            } else {
                defaultUserName = ui.getDisplayName();
            }

            String defaultCustomData = "";
            if (ElvaSession.getInstance().getSettings().getCustomData() == null || ElvaSession.getInstance().getSettings().getCustomData().equals("")) {
                defaultCustomData = "";
            } else {
                defaultCustomData = ElvaSession.getInstance().getSettings().getCustomData();
            }
            customData = defaultCustomData;
            //default value of serverName
            ui.setServerName("aihelp_default_player_elva");

            // Each field follows the same pattern: a non-blank extra wins, and a missing key or
            // blank value falls back to the default above. Example: a userName extra of only
            // spaces with a null display name leaves userName set to "anonymous".
            if (extras.containsKey("userName")) {
                String un = extras.getString("userName");
                if (!StringUtils.isBlank(un)) {
                    ui.setUserName(un);
                } else {
                    ui.setUserName(defaultUserName);
                }
            } else {
                ui.setUserName(defaultUserName);
            }

            if (extras.containsKey("userId")) {
                String userId = extras.getString("userId");
                if (!StringUtils.isBlank(userId)) {
                    ui.setUserId(userId);
                } else {
                    ui.setUserId(defaultUserId);
                }
            } else {
                ui.setUserId(defaultUserId);
            }

            if (extras.containsKey("serverId")) {
                String serverId = extras.getString("serverId");
                if (!StringUtils.isBlank(serverId)) {
                    ui.setServerId(serverId);
                } else {
                    ui.setServerId(defaultServerId);
                }
            } else {
                ui.setServerId(defaultServerId);
            }

            if (extras.containsKey("customData")) {
                String cd = extras.getString("customData");
                if (!StringUtils.isBlank(cd)) {
                    ui.setCustomData(cd);
                    // Only a non-blank customData extra changes the returned value; otherwise the
                    // stored custom data captured earlier is returned.
                    customData = cd;
                } else {
                    if (!StringUtils.isBlank(defaultCustomData)) {
                        ui.setCustomData(defaultCustomData);
                    } else {
                        ui.setCustomData("");
                    }
                }
            } else {
                if (!StringUtils.isBlank(defaultCustomData)) {
                    ui.setCustomData(defaultCustomData);
                } else {
                    ui.setCustomData("");
                }
            }

            // parseId has no stored fallback: a missing or blank extra resets it to "0" even if
            // the settings held another value.
            if (extras.containsKey("parseId")) {
                String parseId = extras.getString("parseId");
                if (!StringUtils.isBlank(parseId)) {
                    ui.setParseId(parseId);
                } else {
                    ui.setParseId("0");
                }
            } else {
                ui.setParseId("0");
            }
            // The show-conversation flag is written only when chatFlag is 0; any other value
            // leaves it untouched. Its extra is copied without a blank check, and a missing key
            // resets it to "0".
            if (chatFlag == 0) {

            /* show conversation flag */
                if (extras.containsKey("showConversationFlag")) {
                    ui.setShowConversationFlag(extras.getString("showConversationFlag"));
                } else {
                    ui.setShowConversationFlag("0");
                }
            }


        }
        return customData;
    }

    public String getEmptyString() {
        return "";
    }

    private static class InstanceHolder {

        private static final ChatConfig INSTANCE = new ChatConfig();
    }

}
