package com.miraro.chatbot.aihelp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.aihelp.listener.InitListener;
import com.miraro.chatbot.aihelp.listener.MessageListener;
import com.miraro.chatbot.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The support SDK's facade (AIHelp "Elva" style), as the app calls it (AiHelpManager): it drives
 * the module's session (core.ElvaSession) and opens its screens (ChatMainActivity, OPActivity).
 * <ul>
 *   <li>{@code init(Activity, appKey, domain, appId)}: ElvaSession.init with the config, then
 *       the init request (config load, chat connect). onInitialized is reported, on the main thread,
 *       once the session has first loaded its config (ElvaSession.onInitDone). A blank app id or domain
 *       fails at once: the listener is not called.</li>
 *   <li>{@code setOnInitializedCallback} / {@code setOnMessageArrivedCallback}: the init and message
 *       listeners.</li>
 *   <li>{@code setName}, {@code setUserId}, {@code setPushTokenAndPlatform}: user name, user id, push
 *       token.</li>
 *   <li>{@code showFAQs(map)}: the FAQ screen with the help (chat) tab.</li>
 *   <li>{@code showElva(name, uid, serverId, showConversationFlag, map)}: the bot chat;
 *       {@code showConversation(uid, serverId)}: the operator conversation.</li>
 * </ul>
 * Messages the support server pushes reach the app's message listener (ElvaSession's message
 * listener, also {@link #dispatchMessage(String)}).
 */
public final class ELvaChatServiceSdk {

    /** Called once init has completed. */
    public interface OnInitializationCallback {
        void onInitialized();
    }

    /** Called with each message (JSON) the support server sends, e.g. {"data":{"cs_message_count":n}}. */
    public interface OnMessageArrivedCallback {
        void onMessageArrived(String json);
    }

    private static final String TAG = "Elva";
    private static final String PREFS = "elva_sdk";

    /** The bot chat and operator chat screens of the support module. */
    public static final String CHAT_ACTIVITY = ChatMainActivity.class.getName();
    public static final String OPERATOR_ACTIVITY = OPActivity.class.getName();

    private static OnInitializationCallback initListener;
    private static OnMessageArrivedCallback messageListener;
    private static Context appContext;
    private static volatile boolean initialized;

    private static String appKey = "";
    private static String domain = "";
    private static String appId = "";
    private static String deviceId = "";
    private static String userId = "";
    private static String userName = "";
    private static String serverId = "";
    private static String pushToken = "";
    private static HashMap<String, Object> customData = new HashMap<>();

    private ELvaChatServiceSdk() {
    }

    /** init(activity, appKey, domain, appId). */
    public static void init(Activity activity, String key, String dom, String id) {
        appKey = key == null ? "" : key;
        domain = dom == null ? "" : dom;
        appId = id == null ? "" : id;
        if (activity == null) {
            return;
        }
        appContext = activity.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = prefs.getString("suuid", null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("suuid", deviceId).apply();
        }
        if (!TextUtils.isEmpty(appId)) {
            prefs.edit().putString("appId", appId).apply();
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(domain)) {
            initialized = false;
            Log.w(TAG, "init failed: the app id and domain are required");
            return;
        }
        initialized = true;
        ElvaSession session = ElvaSession.getInstance();
        session.setInitListener(new InitListener() {
            private boolean reported;

            @Override
            public void onInitialized() {
                // Once per init: the config's periodic refreshes load it again.
                if (reported) {
                    return;
                }
                reported = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnInitializationCallback listener = initListener;
                        if (listener != null) {
                            listener.onInitialized();
                        }
                        // The unread count of the support chat, polled as the config says.
                        ElvaSession.getInstance().triggerPayload(appId);
                    }
                });
            }
        });
        session.setMessageListener(new MessageListener() {
            @Override
            public void onMessage(String msg) {
                dispatchMessage(msg);
            }
        });
        applyUser();
        Map<String, String> config = new HashMap<>();
        config.put("appSecret", appKey);
        config.put("domain", domain);
        config.put("appId", appId);
        config.put("hostPackageName", appContext.getPackageName());
        config.put("hostApplicationName", String.valueOf(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager())));
        try {
            config.put("hostAppVersion", appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);
        } catch (Exception e) {
            config.put("hostAppVersion", "");
        }
        session.getStore().setAppKey(appKey);
        session.init(activity, config);
        session.sendInitRequest();
    }

    /** Copies the user the app set into the session's settings. */
    private static void applyUser() {
        UserInfo user = ElvaSession.getInstance().getSettings();
        user.setUserId(userId);
        user.setUserName(userName);
        user.setDisplayName(userName);
        user.setNickname(userName);
        user.setServerId(serverId);
        user.setToken(pushToken);
        user.setPlayerId(userId);
        user.setPlayerName(userName);
        user.setCustomData(customDataJson());
    }

    private static String customDataJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : customData.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }

    /** setOnInitializedCallback. */
    public static void setOnInitializedCallback(OnInitializationCallback listener) {
        initListener = listener;
    }

    /** setOnMessageArrivedCallback. */
    public static void setOnMessageArrivedCallback(OnMessageArrivedCallback listener) {
        messageListener = listener;
    }

    /** setName. */
    public static void setName(String name) {
        userName = name == null ? "" : name;
        applyUser();
    }

    /** setUserId. */
    public static void setUserId(String id) {
        userId = id == null ? "" : id;
        applyUser();
    }

    /**
     * showFAQs(config): the FAQ tabs with the help (chat) tab; the config (a copy is kept as the
     * user's custom data) may carry "showConversationFlag".
     */
    public static void showFAQs(HashMap<String, Object> data) {
        setCustomData(data);
        Intent intent = screen(OPERATOR_ACTIVITY);
        Object flag = data == null ? null : data.get("showConversationFlag");
        if (flag != null) {
            intent.putExtra("showConversationFlag", String.valueOf(flag));
        }
        intent.putExtra("showType", 0);
        start(intent);
    }

    private static void setCustomData(HashMap<String, Object> data) {
        customData = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
        applyUser();
    }

    /** setPushTokenAndPlatform: the device's push token. */
    public static void setPushTokenAndPlatform(String token) {
        pushToken = token == null ? "" : token;
        applyUser();
    }

    /** showElva(userName, userId, serverId, showConversationFlag, customData): the bot chat. */
    public static void showElva(String name, String uid, String server, String showConversationFlag, HashMap<String, Object> data) {
        setName(name);
        setUserId(uid);
        serverId = server == null ? "" : server;
        setCustomData(data);
        Intent intent = screen(CHAT_ACTIVITY);
        intent.putExtra("showConversationFlag", showConversationFlag);
        // The chat's modes are 0 (the bot) and 3 (the operator); the flag travels on its own.
        intent.putExtra("showType", 0);
        start(intent);
    }

    /** showConversation(userId, serverId): the operator conversation. */
    public static void showConversation(String uid, String server) {
        serverId = server == null ? "" : server;
        setUserId(uid);
        Intent intent = screen(OPERATOR_ACTIVITY);
        intent.putExtra("showType", 3);
        start(intent);
    }

    /** Hands a message from the support server to the app's listener. */
    public static void dispatchMessage(String json) {
        if (json == null) {
            return;
        }
        OnMessageArrivedCallback listener = messageListener;
        if (listener != null) {
            listener.onMessageArrived(json);
        }
    }

    public static boolean isInitialized() { return initialized; }
    public static String getAppKey() { return appKey; }
    public static String getDomain() { return domain; }
    public static String getAppId() { return appId; }
    public static String getDeviceId() { return deviceId; }
    public static String getUserId() { return userId; }
    public static String getUserName() { return userName; }
    public static String getServerId() { return serverId; }
    public static String getPushToken() { return pushToken; }
    public static HashMap<String, Object> getCustomData() { return new HashMap<>(customData); }

    private static Intent screen(String className) {
        Intent intent = new Intent();
        intent.setClassName(appContext != null ? appContext.getPackageName() : "", className);
        intent.putExtra("appKey", appKey);
        intent.putExtra("domain", domain);
        intent.putExtra("appId", appId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("serverId", serverId);
        intent.putExtra("customData", customDataJson());
        intent.putExtra("parseId", String.valueOf(customData.containsKey("Vip") ? customData.get("Vip") : ""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void start(Intent intent) {
        if (appContext == null || !initialized) {
            Log.w(TAG, "not initialized: " + intent.getComponent());
            return;
        }
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "support screen not available: " + intent.getComponent());
        }
    }
}
