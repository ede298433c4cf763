/*
 * Wraps a customer-support chat SDK behind a lazily created singleton. init must run first: it
 * registers a message callback that copies the unread support count into the badge counter, then
 * starts the SDK with keys from the session's SDK config, or with empty strings when that config
 * is missing. Readiness is reported through the initialized flag and the caller's callback.
 * syncUserProfile, updateUserSettings and openHelpCenter open SDK screens. They pass the current
 * user's name, the push token as the user id and a property map built from the account, so a
 * logged-in session must already exist.
 */
package com.selnevex.chat.app.sdks;

import android.app.Activity;

import com.miraro.chatbot.aihelp.ELvaChatServiceSdk;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.session.BadgeCounter;
import com.selnevex.chat.data.model.account.UserAccount;
import com.selnevex.chat.data.model.other.SdkConfig;
import com.selnevex.chat.util.Logger;

import app.common.callback.TypedCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class AiHelpManager {

    /**
     * Set to true only inside the SDK's initialization callback, and never reset to false here.
     */
    public boolean initialized;

    /**
     * Builds a fresh map on each call. A VIP at grade 3 with 120 gems gives Vip=true, VipLevel=3,
     * Balance=120, plus the paid flag. The grade goes under "VipLevel" and the gems balance under
     * "Balance".
     */
    private HashMap<String, Object> getUserProperties() {
        HashMap<String, Object> levelProperty = new HashMap<>();
        final UserAccount userAccount = UserSession.getInstance().getUserAccount();
        int userGradle = userAccount.getGrade();
        boolean vip = userAccount.isVip();
        boolean paid = userAccount.isPaid();
        long coins = userAccount.getGemsBalance();
        levelProperty.put("Vip", vip);
        levelProperty.put("VipLevel", userGradle);
        levelProperty.put("Paid", paid);
        levelProperty.put("Balance", coins);
        return levelProperty;
    }

    private static AiHelpManager instance;

    /**
     * The lock is taken only while no instance exists. After the first call, the stored instance
     * is returned without synchronizing.
     */
    public static AiHelpManager getInstance() {
        if (instance == null) {
            synchronized (AiHelpManager.class) {
                if (instance == null) {
                    instance = new AiHelpManager();
                }
            }
        }
        return instance;
    }

    public void syncUserProfile() {
        // The SDK user id is "Nabu_" followed by the user name, and the push token is passed as
        // the second argument.
        ELvaChatServiceSdk.showElva("Nabu_" + UserSession.currentLoginUser().getUserName(),
                UserSession.getInstance().getPushToken(), "", "1", getUserProperties());
    }

    public void updateUserSettings() {
        final HashMap<String, Object> levelProperty = getUserProperties();
        // Both flags go only into this call's copy of the properties, because getUserProperties
        // returns a new map each time.
        levelProperty.put("showContactButtonFlag", 1);
        levelProperty.put("showConversationFlag", 1);

        ELvaChatServiceSdk.setName(UserSession.currentLoginUser().getUserName());
        // The push token, not the token given to init, becomes the user id here.
        ELvaChatServiceSdk.setUserId(UserSession.getInstance().getPushToken());
        ELvaChatServiceSdk.showFAQs(levelProperty);
    }

    public void init(final Activity activity, String token, String userName, final TypedCallback<Boolean> callback) {
        ELvaChatServiceSdk.setUserId(token);
        ELvaChatServiceSdk.setName(userName);
        ELvaChatServiceSdk.setOnMessageArrivedCallback(new ELvaChatServiceSdk.OnMessageArrivedCallback() {
            @Override
            public void onMessageArrived(String s) {
                // Malformed JSON or any other exception is swallowed, which leaves the badge
                // unchanged.
                try {
                    Logger.info("AiHelpTag", "receive new ai message");
                    final JSONObject msgObj = new JSONObject(s);
                    final JSONObject dataObj = msgObj.optJSONObject("data");
                    if (dataObj == null) {
                        return;
                    }

                    // A missing count falls back to 0. For example,
                    // {"data":{"cs_message_count":4}} sets the badge to 4, while {"data":{}} sets
                    // it to 0.
                    final int messageCount = dataObj.optInt("cs_message_count", 0);
                    BadgeCounter.InstanceProvider.getInstance().setFriendCount(messageCount);
                }catch (Exception ignored){ }
            }
        });

        final SdkConfig sdkConfig = UserSession.getInstance().getMainInfo().getSdkConfig();
        if (sdkConfig != null && sdkConfig.aiHelpConfig != null) {
            ELvaChatServiceSdk.setOnInitializedCallback(new ELvaChatServiceSdk.OnInitializationCallback() {
                @Override
                public void onInitialized() {
                    initialized = true;
                    if (callback != null) {
                        callback.onItem(initialized);
                    }
                }
            });

            // The configured values go in as app key, domain and app id, in that order.
            ELvaChatServiceSdk.init(activity, sdkConfig.aiHelpConfig.appKey, sdkConfig.aiHelpConfig.domain,
                    sdkConfig.aiHelpConfig.appId);
            ELvaChatServiceSdk.setPushTokenAndPlatform(token);
            // Returning here keeps the fallback init below from running a second time.
            return;
        }

        ELvaChatServiceSdk.setOnInitializedCallback(new ELvaChatServiceSdk.OnInitializationCallback() {
            @Override
            public void onInitialized() {
                initialized = true;
                if (callback != null) {
                    callback.onItem(initialized);
                }
            }
        });

        ELvaChatServiceSdk.init(activity,
                "", "",
                "");
        ELvaChatServiceSdk.setPushTokenAndPlatform(token);
    }

    public void openHelpCenter() {
        // Opens the support conversation, again using the push token as the user id.
        ELvaChatServiceSdk.showConversation(UserSession.getInstance().getPushToken(), "");
    }
}
