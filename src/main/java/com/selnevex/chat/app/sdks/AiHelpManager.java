package com.selnevex.chat.app.sdks;

import android.app.Activity;

import com.miraro.chatbot.aihelp.udc4ub22uea3;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.session.BadgeCounter;
import com.selnevex.chat.data.model.account.UserAccount;
import com.selnevex.chat.data.model.other.SdkConfig;
import com.selnevex.chat.util.Logger;

import app.common.callback.TypedCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class AiHelpManager {

    public boolean initialized;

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
        udc4ub22uea3.හଢຣ("Nabu_" + UserSession.currentLoginUser().getUserName(),
                UserSession.getInstance().getPushToken(), "", "1", getUserProperties());
    }

    public void updateUserSettings() {
        final HashMap<String, Object> levelProperty = getUserProperties();
        levelProperty.put("showContactButtonFlag", 1);
        levelProperty.put("showConversationFlag", 1);

        udc4ub22uea3.ଞຣ(UserSession.currentLoginUser().getUserName());
        udc4ub22uea3.ଭຣ(UserSession.getInstance().getPushToken());
        udc4ub22uea3.ଭຣ(levelProperty);
    }

    public void init(final Activity activity, String token, String userName, final TypedCallback<Boolean> callback) {
        udc4ub22uea3.ଭຣ(token);
        udc4ub22uea3.ଞຣ(userName);
        udc4ub22uea3.හଢຣ(new udc4ub22uea3.ue0aue2f_2() {
            @Override
            public void හଢຣ(String s) {
                try {
                    Logger.info("AiHelpTag", "receive new ai message");
                    final JSONObject msgObj = new JSONObject(s);
                    final JSONObject dataObj = msgObj.optJSONObject("data");
                    if (dataObj == null) {
                        return;
                    }

                    final int messageCount = dataObj.optInt("cs_message_count", 0);
                    BadgeCounter.InstanceProvider.getInstance().setFriendCount(messageCount);
                }catch (Exception ignored){ }
            }
        });

        final SdkConfig sdkConfig = UserSession.getInstance().getMainInfo().getSdkConfig();
        if (sdkConfig != null && sdkConfig.aiHelpConfig != null) {
            udc4ub22uea3.හଢຣ(new udc4ub22uea3.ub1cue2f_2() {
                @Override
                public void onInitialized() {
                    initialized = true;
                    if (callback != null) {
                        callback.onItem(initialized);
                    }
                }
            });

            udc4ub22uea3.හଢຣ(activity, sdkConfig.aiHelpConfig.appKey, sdkConfig.aiHelpConfig.domain,
                    sdkConfig.aiHelpConfig.appId);
            udc4ub22uea3.ഗຣ(token);
            return;
        }

        udc4ub22uea3.හଢຣ(new udc4ub22uea3.ub1cue2f_2() {
            @Override
            public void onInitialized() {
                initialized = true;
                if (callback != null) {
                    callback.onItem(initialized);
                }
            }
        });

        udc4ub22uea3.හଢຣ(activity,
                "", "",
                "");
        udc4ub22uea3.ഗຣ(token);
    }

    public void openHelpCenter() {
        udc4ub22uea3.හଢຣ(UserSession.getInstance().getPushToken(), "");
    }
}
