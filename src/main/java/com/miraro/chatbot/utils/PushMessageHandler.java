/*
 * Static helpers that link the MQTT chat connections to the chat screens. Incoming pushes arrive
 * either as topic/payload pairs, which parseTopicPayload turns into a command map, or as
 * JsonWrapper objects. The handle* methods apply those to whichever of ChatMainActivity and
 * OperatorChatFragment is non-null, updating session progress and view state. The class also
 * builds the two MQTT client configurations, the login parameter map and a synthetic login
 * message, and drives reconnection through MqttManager and MqttManager2. Shared static state
 * carries data between calls: setPushJson must run before sendLoginRequest for a login message to
 * exist, and loginFlag records the outcome.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.request.LoginRequest;
import com.miraro.chatbot.command.request.MessageParser;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.mqtt.MqttManager2;
import com.miraro.chatbot.mqtt.TopicBuilder;
import com.miraro.chatbot.view.ActivityHolder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.MQTT;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {
    public static String pushText = "";
    /** The push token of the chat session (reset at each config load). */
    public static String pushToken = "";
    /** A push is waiting to be handled. */
    public static volatile boolean pushPending;
    /**
     * Volatile so a value set on one thread is seen by readers on others. It is private and
     * written only by setChatId, which maps null to "", so getChatId never returns null.
     */
    private static volatile String chatId = "";

    /** The current operator conversation id ("" when none). */
    public static void setChatId(String id) {
        chatId = id == null ? "" : id;
    }

    public static String getChatId() {
        return chatId;
    }

    /** Clears the pending-push state before a (re)connect. */
    public static void resetPushState(boolean ready) {
        // pushReady takes the caller's value, while pushPending is cleared whatever the argument.
        pushReady = ready;
        pushPending = false;
    }

    /** An activity that is not yet destroyed (it may be closing). */
    public static boolean isActivityValid(android.app.Activity activity) {
        // Null counts as invalid, so the result of an ActivityHolder lookup can be passed straight
        // in.
        return activity != null && !activity.isDestroyed();
    }
    /**
     * Public and not volatile; written here by resetPushState and open to direct writes from
     * elsewhere.
     */
    public static boolean pushReady = false;
    /**
     * Raw JSON array text stored by setPushJson and read only by makeLoginMessage; a blank value
     * means no login message is built.
     */
    private static String pushJson = "";
    /**
     * Outcome of sendLoginRequest, written only through setLoginFlag and read through isLoginFlag.
     */
    private static boolean loginFlag = false;

    /**
     * Does nothing unless the JSON carries "withdrawkey". The same key is then stored on the
     * activity and used to remove a message from the fragment; each non-null target is handled
     * independently, so either or both may be null.
     */
    public static void handleWithdrawKey(ChatMainActivity chatActivity, OperatorChatFragment chatFragment, JsonWrapper json) {
        if (json == null || !json.has("withdrawkey")) {
            return;
        }

        if (chatActivity != null) {
            chatActivity.setWithdrawKey(json.getString("withdrawkey"));
        }

        if (chatFragment != null) {
            chatFragment.removeMessage(json.getString("withdrawkey"));
        }
    }

    /**
     * A "storeReview" value of exactly "yes" marks the session loaded; any other value clears it,
     * and a missing key leaves it unchanged. The UI part below runs even when json is null or
     * lacks the key. Each target not in operator mode gets progress +1 and state 3 before
     * refreshUi.
     */
    public static void handleStoreReview(ChatMainActivity chatActivity, OperatorChatFragment chatFragment, JsonWrapper json) {
        if (json != null && json.has("storeReview")) {
            System.out.println("Elva PushOverflagChat storeReview:" + json.getString("storeReview"));
            if(json.getString("storeReview").equals("yes")){
                ElvaSession.getInstance().setLoaded(true);
            }else{
                ElvaSession.getInstance().setLoaded(false);
            }
        }
        if (chatActivity != null) {
            if (!chatActivity.isOperatorMode()) {
                ElvaSession.getInstance().addProgress(1);
                chatActivity.setState(3);
            }
            chatActivity.refreshUi();
        }
        if (chatFragment != null) {
            if (!chatFragment.isOperatorMode()) {
                ElvaSession.getInstance().addProgress(1);
                chatFragment.setState(3);
            }
            chatFragment.refreshUi();
        }
    }

    /**
     * Only acts while the FAQ connection (MqttManager2) is enabled. FAQ and WebView pages are
     * checked separately, so both may be closed in one call. Progress is set to 1 rather than
     * incremented, just before each close.
     */
    public static void closeOpenedPages() {
        // 关闭当前正在显示的FAQ界面
        if (MqttManager2.isEnabled()) {
                FAQActivity faqActivity = ActivityHolder.getFaqActivity();
                if (faqActivity != null && UiUtils.isActivityRunning(FAQActivity.class.getName(), faqActivity)) {
                    ElvaSession.getInstance().setProgress(1);
                    faqActivity.closeFaq();
                }

                WebViewActivity webViewActivity = ActivityHolder.getWebViewActivity();
                if (webViewActivity != null && UiUtils.isActivityRunning(WebViewActivity.class.getName(), webViewActivity)) {
                    ElvaSession.getInstance().setProgress(1);
                    webViewActivity.closeWebView();
                }
        }
    }

    /**
     * Ignored unless "msg" is present. "time" goes through Long.parseLong, so a non-numeric value
     * throws NumberFormatException to the caller before any message is shown. Each target reparses
     * the text and handles its own list.
     */
    public static void handlePushMessages(ChatMainActivity chatActivity, OperatorChatFragment chatFragment, JsonWrapper json) {
        if (json != null && json.has("msg")) {
            // Set for every push that carries "msg", before the log check and any UI work.
            ChatState.traceStatusCode = "8";
            checkUploadLog(json);
            if (chatActivity != null) {
                if (!chatActivity.isOperatorMode()) {
                    ElvaSession.getInstance().addProgress(1);
                    chatActivity.setState(3);
                }

                // Each parsed map is first shown as a bot message, then enriched and queued.
                // "question" copies "msg", the timeStamp put writes the existing value back
                // unchanged, and "pushFormChat" "1" tags the entry as coming from a push.
                List<Map> faqMessages = MessageParser.parseMessages(json.getString("msg"), Long.parseLong(json.getString("time")));
                for (Map message : faqMessages) {
                    chatActivity.sendBotMessage(1, message);
                    message.put("question", message.get("msg"));
                    message.put("timeStamp", message.get("timeStamp"));
                    message.put("pushFormChat", "1");
                    chatActivity.queueMessage(message);
                }
            }

            if (chatFragment != null) {
                if (!chatFragment.isOperatorMode()) {
                    ElvaSession.getInstance().addProgress(1);
                    chatFragment.setState(3);
                }

                List<Map> faqMessages = MessageParser.parseMessages(json.getString("msg"), Long.parseLong(json.getString("time")));
                for (Map message : faqMessages) {
                    chatFragment.sendBotMessage(1, message);
                    message.put("question", message.get("msg"));
                    message.put("timeStamp", message.get("timeStamp"));
                    message.put("pushFormChat", "1");
                    chatFragment.queueMessage(message);
                }
            }
        }
    }

    /**
     * Builds but does not connect a client for the main chat broker. The last-will message
     * {'type':3} is registered on baseTopic/logout. The client id is fixed per user and device
     * with a "_host" suffix, unlike createFaqMqtt, which appends the current time.
     */
    public static MQTT createLoginMqtt(TopicBuilder topicBuilder, String userId, String androidId) throws Exception {
        MQTT mqtt = new MQTT();

        String willTopic = topicBuilder.getBaseTopic() + "/logout";
        mqtt.setWillTopic(willTopic);
        String willMsg = "{'type':3}";
        mqtt.setWillMessage(willMsg);

        String mIp = MqttManager.getMqttHost();
        // A blank configured host falls back to a fixed default host name.
        if (StringUtils.isBlank(mIp)) {
            mIp = "wss142.example";
        }

        int host = MqttManager.getMqttPort();
        // Port 0 means unset and falls back to 1883, the standard unencrypted MQTT port.
        if (host == 0) {
            host = 1883;
        }

        mqtt.setHost(mIp, host);
        Logger.logError("Elva", "mqtt.mIp:" + mIp + "  mqtt.Host:" + host);
        Logger.getInstance().print("Elva connect to host: " + mqtt.getHost());
        mqtt.setUserName(userId);
        // The password is the MD5 of the user id, so it can be derived from the username alone.
        mqtt.setPassword(StringUtils.md5(userId));
        mqtt.setClientId("android_" + userId + "_" + androidId + "_host");
        mqtt.setConnectAttemptsMax(5);
        mqtt.setReconnectAttemptsMax(5);
        return mqtt;
    }

    /**
     * Wraps the stored push array as an object with re_type 1, msgs set to the parsed array, and
     * chat_private set to the string "{}" rather than an object. For example, pushJson [{"a":1}]
     * gives msgs [{"a":1}]. A blank pushJson returns "". Text that is not a JSON array fails at
     * the JSONArray constructor before any put, so the result is "{}".
     */
    private static String makeLoginMessage() {
        JSONArray jsonArray;
        JSONObject jsonObject = new JSONObject();
        String json = PushMessageHandler.getPushJson();
        if (StringUtils.isBlank(json)) {
            return "";
        }

        try {
            jsonArray = new JSONArray(json);
            jsonObject.put("re_type", 1);
            jsonObject.put("msgs", jsonArray);
            jsonObject.put("chat_private", "{}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = jsonObject.toString();
        Logger.getInstance().print("Elva MQTT.makeLoginMessage() json=" + json);
        return json;
    }

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    private static String getPushJson() {
        return pushJson;
    }

    /**
     * Returns null instead of throwing when the push host is blank or the port is 0, so callers
     * must check. No last-will is set. The millisecond suffix gives each call a different client
     * id.
     */
    public static MQTT createFaqMqtt(String userId, String androidId) throws Exception {
        MQTT mqtt = new MQTT();

        if (StringUtils.isBlank(MqttManager2.getPushHost()) || MqttManager2.getPushPort() == 0) {
            return null;
        }

        mqtt.setHost(MqttManager2.getPushHost(), MqttManager2.getPushPort());
        Logger.logError("Elva", "faqmqtt.mIp:" + MqttManager2.getPushHost() + "  mqtt.Host:" + MqttManager2.getPushPort());
        Logger.getInstance().print("Elva faqconnect to host: " + mqtt.getHost());
        mqtt.setUserName(userId);
        mqtt.setPassword(StringUtils.md5(userId));
        mqtt.setClientId("android_" + userId + "_" + androidId + "_" + System.currentTimeMillis());
        mqtt.setConnectAttemptsMax(5);
        mqtt.setReconnectAttemptsMax(5);
        return mqtt;
    }

    /**
     * Runs only when the URL-decoded text contains both "robotresult" and "source=aihelp". The
     * parsed messages are queued to both targets but, unlike handlePushMessages, never sent as bot
     * messages. They are stamped with the current time. Decode and parse errors are caught and
     * printed.
     */
    public static void handleRobotResult(String text) {
        ChatMainActivity chatActivity = ActivityHolder.getChatActivity();
        OperatorChatFragment chatFragment = ActivityHolder.getChatFragment();
        try {
            if (!StringUtils.isBlank(text)) {
                text = URLDecoder.decode(text, "UTF-8");
                if (text.contains("robotresult") && text.contains("source=aihelp")) {
                    int pos = text.indexOf("robotresult");

                    // pos + 12 skips the 11 letters of "robotresult" plus one separator. For
                    // "p?robotresult=[..]&source=aihelp" the parser receives "[..]&source=aihelp",
                    // trailing text included.
                    List<Map> faqMessages = MessageParser.parseMessages(text.substring(pos + 12, text.length()), System.currentTimeMillis());
                    for (Map message : faqMessages) {
                        message.put("question", message.get("msg"));
                        message.put("timeStamp", message.get("timeStamp"));
                        message.put("pushFormChat", "1");
                        // Set only when at least one message was parsed; the same map object is
                        // queued to both targets.
                        ChatState.traceStatusCode = "8";

                        if (chatActivity != null) {
                            chatActivity.queueMessage(message);
                        }

                        if (chatFragment != null) {
                            chatFragment.queueMessage(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when login is not required and faqFlag is false; otherwise loginFlag is left
     * unchanged. A non-empty login message with pushimgFlag false is fed to
     * LoginRequest.handleResponse as if it were a type-1 response, and loginFlag becomes true. In
     * every other case loginFlag simply equals pushimgFlag. JSON errors from the message propagate
     * to the caller.
     */
    public static void sendLoginRequest(boolean faqFlag, boolean pushimgFlag) throws Exception {

        if ((!ElvaSession.getInstance().getSettings().isLoginRequired()) && (!faqFlag)) {
            String json = PushMessageHandler.makeLoginMessage();
            if (!StringUtils.isBlank(json) && !pushimgFlag) {
                Map<String, Object> parameters = null;
                parameters = new HashMap<String, Object>();
                parameters.put("type", 1);
                LoginRequest loginRequest = new LoginRequest(parameters);
                loginRequest.handleResponse(new JsonWrapper(new JSONObject(json)));
                PushMessageHandler.setLoginFlag(true);
            } else {
                if (pushimgFlag) {
                    PushMessageHandler.setLoginFlag(true);
                } else {
                    PushMessageHandler.setLoginFlag(false);
                }
            }
        }
    }

    /**
     * Returns null when there is no current activity, or when both device-info builders give null
     * or blank JSON. The player id falls back to the model id when the settings value is null or
     * empty. gameId doubles as appId, and the player name fills both name keys.
     */
    public static Map<String, Object> buildGameParams(boolean isCustomer) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity == null) {
            return null;
        }

        String gameUserId = ElvaSession.getInstance().getSettings().getPlayerId();
        if (gameUserId == null || gameUserId.equals("")) {
            gameUserId = ElvaSession.getInstance().getModel().getId();
        }

        Map<String, Object> loginMap = new HashMap<String, Object>();
        // useDeviceId is added only in test mode.
        if(ElvaSession.getInstance().testMode){
            loginMap.put("useDeviceId", ElvaSession.getInstance().getModel().getId());
        }
        final String secret = ElvaSession.getInstance().getGameConfig().getSecret();
        final String gameId = ElvaSession.getInstance().getGameConfig().getGameId();
        loginMap.put("gameId", gameId);
        loginMap.put("gameUid", gameUserId);
        Long cmdBaseTime = System.currentTimeMillis();
        // The time is string-concatenated with the secret before hashing, for example md5("1000" +
        // secret) for time 1000. The same millis are sent as cmdBaseTime, so the receiving side
        // can recompute the code.
        loginMap.put("securityCode", StringUtils.md5(cmdBaseTime + secret));
        loginMap.put("userPlayerName", ElvaSession.getInstance().getSettings().getPlayerName());
        loginMap.put("cmdBaseTime", Long.toString(cmdBaseTime));
        loginMap.put("appId", gameId);
        loginMap.put("userDisplayName", ElvaSession.getInstance().getSettings().getPlayerName());

        JSONObject gameInfo = DeviceInfoCollector.buildDetailedDeviceInfo(activity);
        if (gameInfo != null && !StringUtils.isBlank(gameInfo.toString())) {
            loginMap.put("gameInfo", gameInfo);
        } else {
            gameInfo = DeviceInfoCollector.buildBasicDeviceInfo();
            if (gameInfo == null || StringUtils.isBlank(gameInfo.toString())) {
                return null ;
            }
            loginMap.put("gameInfo", gameInfo);
        }

        // Type 2 marks a customer-service login, type 1 the ordinary one.
        if(isCustomer){
            loginMap.put("type", 2);
        }else{
            loginMap.put("type", 1);
        }

        return loginMap;
    }

    /**
     * The activity takes priority; the fragment is consulted only when no activity exists, and
     * with neither nothing happens. start receives true when the view's show type is 3.
     */
    public static void autoReconnectServer() {
        ChatMainActivity chatMainActivity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getChatFragment();
        if (chatMainActivity != null) {
            Logger.logError("Elva", "autoReconnectServer chatActivity.getShowType():" + chatMainActivity.getShowType());
            MqttManager.getInstance().start(chatMainActivity.getShowType() == 3);
        } else {
            if (operatorChatFragment != null) {
                Logger.logError("Elva", "autoReconnectServer chatFragment.getShowType():" + operatorChatFragment.getShowType());
                MqttManager.getInstance().start(operatorChatFragment.getShowType() == 3);
            }
        }
    }

    /**
     * Plain connectivity check with no side effects, unlike checkNetwork, which also shows a toast
     * and reconnects.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        if (!networkChecker.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Counts type-1 messages from index 1 up to len, skipping the first element and any nulls.
     * Types [1,1,2,1] with len 4 give 2.
     */
    private static int countTypeOne(ArrayList<ChatMessage> messages, int len) {
        int count = 0;

        for (int i = 1; i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            if (chatMessage == null) {
                continue;
            }

            if (1 == chatMessage.getType()) {
                count++;
            }
        }

        return count;
    }

    public static void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }

    /**
     * The command is the last "/" segment of the topic: "a/b/login" gives "login". A blank payload
     * yields a map holding only "cmd". A non-JSON payload, or any payload with "errorCode", yields
     * null, so callers must treat null as "drop this message".
     */
    public static Map<String, Object> parseTopicPayload(UTF8Buffer topic, Buffer payload) {
        String[] items = topic.toString().split("/");
        String cmd = items[items.length - 1];

        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        String payloadStr = new String(payload.toByteArray());
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("cmd", cmd);
        if (payloadStr.trim().length() > 0) {
            JsonWrapper parameters = null;
            try {
                parameters = new JsonWrapper(new JSONObject(payloadStr));
                if (parameters.has("errorCode")) {
                    String errorCode = parameters.getString("errorCode");
                    Logger.getInstance().print("Elva Mqtt onPublish Listener has errorCode " + errorCode);
                    // 服务端要求重新登录时，断开连接后自动重连
                    if (errorCode.equals("EE0000EE")) {
                        // Order matters: login is disabled and the main manager resumed first,
                        // then the FAQ connection, if enabled, is dropped without forced
                        // reconnect, and only then is the main server reconnected.
                        MqttManager.setLoginEnabled(false);
                        MqttManager.getInstance().onActivityResume();
                        if (MqttManager2.isEnabled()) {
                            MqttManager2.setForceReconnect(false);
                            MqttManager2.getInstance().disconnectWhenNetworkUp();
                        }
                        autoReconnectServer();
                    }
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            data.put("params", parameters);
        }

        return data;
    }

    /**
     * Ignored unless "msg" is present. Each target gets its own string map. imgFlag "1" is set
     * when msg is an http image URL, and nickname and timeStamp are copied when present. In
     * operator mode the time is also saved as the session chat timestamp; otherwise progress +1
     * and state 3 are applied before the message is appended.
     */
    public static void handleChatMessage(ChatMainActivity chatActivity, OperatorChatFragment chatFragment, JsonWrapper jsonWrapper) {
        if (jsonWrapper == null || !jsonWrapper.has("msg")) {
            return;
        }

        Map<String, String> messageMap;
        if (chatActivity != null) {
            messageMap = new HashMap<String, String>();
            messageMap.put("msg", jsonWrapper.getString("msg"));
            if (BitmapUtils.isHttpUrl(messageMap.get("msg")) && BitmapUtils.isImageUrl(messageMap.get("msg"))) {
                messageMap.put("imgFlag", "1");
            }
            if (jsonWrapper.has("nickname")) {
                messageMap.put("nickname", jsonWrapper.getString("nickname"));
            }

            if (jsonWrapper.has("time")) {
                Long chatTime = jsonWrapper.getLong("time");
                if (chatTime != null) {
                    messageMap.put("timeStamp", String.valueOf(chatTime));
                }
            }

            if (chatActivity.isOperatorMode()) {
                if (jsonWrapper.has("time")) {
                    Long chatTime = jsonWrapper.getLong("time");
                    if (chatTime != null) {
                        SessionStore.getInstance().setChatTimeStamp(chatTime.toString());
                    }
                }
            } else {
                ElvaSession.getInstance().addProgress(1);
                chatActivity.setState(3);
            }

            chatActivity.appendNicknameMessage(messageMap);
        }

        if (chatFragment != null) {
            messageMap = new HashMap<String, String>();
            messageMap.put("msg", jsonWrapper.getString("msg"));
            if (BitmapUtils.isHttpUrl(messageMap.get("msg")) && BitmapUtils.isImageUrl(messageMap.get("msg"))) {
                messageMap.put("imgFlag", "1");
            }
            if (jsonWrapper.has("nickname")) {
                messageMap.put("nickname", jsonWrapper.getString("nickname"));
            }

            if (jsonWrapper.has("time")) {
                Long chatTime = jsonWrapper.getLong("time");
                if (chatTime != null) {
                    messageMap.put("timeStamp", String.valueOf(chatTime));
                }
            }

            if (chatFragment.isOperatorMode()) {
                if (jsonWrapper.has("time")) {
                    Long chatTime = jsonWrapper.getLong("time");
                    if (chatTime != null) {
                        SessionStore.getInstance().setChatTimeStamp(chatTime.toString());
                    }
                }
            } else {
                ElvaSession.getInstance().addProgress(1);
                chatFragment.setState(3);
            }

            chatFragment.appendNicknameMessage(messageMap);
        }
    }

    /**
     * With no connection it shows the "aihelp_break_off_remind" string via the application context
     * and returns false. The main status is read before the FAQ connection is handled. A
     * disconnected FAQ connection is reset and restarted without changing the result. Only a main
     * status of "disconnect" triggers a reconnect and returns false.
     */
    public static boolean checkNetwork(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        if (!networkChecker.isConnected()) {
            context = context.getApplicationContext();
            String info = context.getString(ResourceUtil.getIdentifier(context, "string", "aihelp_break_off_remind"));
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            return false;
        }

        String conectionstate = MqttManager.getInstance().getStatusText();
        if (MqttManager2.getInstance().getConnectionState().equalsIgnoreCase("disconnect") && MqttManager2.isEnabled()) {
            MqttManager2.setForceReconnect(false);
            MqttManager2.getInstance().disconnectWhenNetworkUp();
            PushMessageHandler.restartMqtt();
        }

        if (conectionstate.equalsIgnoreCase("disconnect")) {
            MqttManager.setLoginEnabled(false);
            MqttManager.getInstance().onActivityResume();
            PushMessageHandler.autoReconnectServer();
            return false;
        }
        return true;
    }

    /**
     * Restarts the FAQ connection only while the FAQ or WebView page is running; the else-if
     * limits it to one restart per call.
     */
    public static void restartMqtt() {
        FAQActivity faqActivity = ActivityHolder.getFaqActivity();
        WebViewActivity webViewActivity = ActivityHolder.getWebViewActivity();
        if (faqActivity != null && UiUtils.isActivityRunning(FAQActivity.class.getName(), faqActivity)) {
            MqttManager2.getInstance().restart();
        } else if (webViewActivity != null && UiUtils.isActivityRunning(WebViewActivity.class.getName(), webViewActivity)) {
            MqttManager2.getInstance().restart();
        }
    }

    /**
     * Null, empty and single-element lists give 0. A positive lastFaqSessionIndex counts from that
     * index to the end, or gives 0 when it is at or beyond the size. Otherwise counting starts at
     * index 1. With size 5 and index 3, indices 3 and 4 are checked.
     */
    public static int countTypeOneItems(ArrayList<ChatMessage> messages, int lastFaqSessionIndex) {
        if (messages != null && messages.size() > 0) {
            int len = messages.size();
            if (len == 1) {
                return 0;
            } else {
                if (lastFaqSessionIndex > 0) {
                    if (len > lastFaqSessionIndex) {
                        return countTypeOneInRange(messages, lastFaqSessionIndex, len);
                    } else {
                        return 0;
                    }
                } else {
                    return countTypeOne(messages, len);
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * indexBegin is inclusive and indexEnd exclusive; null entries are skipped.
     */
    private static int countTypeOneInRange(ArrayList<ChatMessage> messageArrayList, int indexBegin, int indexEnd) {
        int count = 0;

        for (int i = indexBegin; i < indexEnd; i++) {
            ChatMessage chatMessage = messageArrayList.get(i);
            if (chatMessage == null) {
                continue;
            }

            if (1 == chatMessage.getType()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Reparses the wrapper's JSON text. optBoolean gives false when "isUploadLog" is absent, so
     * logs are flushed and then sent only when the payload asks for it and uploading is globally
     * enabled. Parse errors are printed and otherwise ignored.
     */
    public static void checkUploadLog(JsonWrapper jsonWrapper){
        if(jsonWrapper != null){
            String jsonStr = jsonWrapper.getJsonString();
            if(!StringUtils.isBlank(jsonStr)){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                    boolean isUploadLog = jsonObject.optBoolean("isUploadLog");
                    if(ElvaSession.uploadLogEnabled && isUploadLog){
                        ElvaSession.getInstance().flushLogs();
                        ElvaSession.getInstance().sendLog("SendMessageSuccess");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stored as-is without validation; it is read when sendLoginRequest builds the login message,
     * so it must be set before that call.
     */
    public static void setPushJson(String PushJson) {
        PushMessageHandler.pushJson = PushJson;
    }
}
