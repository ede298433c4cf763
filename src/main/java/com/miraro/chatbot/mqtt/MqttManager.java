/*
 * Keeps one MQTT chat link for the app: it builds a topic from the app id and language, connects,
 * subscribes, and after the subscription succeeds publishes a login request, then routes each
 * incoming message by its "cmd" value either to PushMessageHandler or to a request waiting in the
 * handlers map. Other classes read and set the static configuration and status fields here (host,
 * port, FAQ and upload URLs, tag lists, ready flags). markStarted must have run before the
 * subscription completes, or no login is published. The instance fields connected and connection,
 * and the static mqttStatus, are shared between public calls and the client's callbacks.
 */
package com.miraro.chatbot.mqtt;

import android.app.Activity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.command.request.FeedbackCommand;
import com.miraro.chatbot.command.request.LoginRequest;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.utils.JsonUtils;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MqttManager {
    /**
     * Requests waiting for a reply, keyed by path; a reply is matched when its cmd equals a key.
     * The map is static, so every caller shares it, and a put with an existing path replaces the
     * earlier request.
     */
    private static Map<String, BaseRequest> handlers = new HashMap<>();
    private TopicBuilder currentTopic;
    private CallbackConnection connection;
    /**
     * Set only by markStarted; while false, sendLoginCommand publishes nothing even after a
     * successful subscribe.
     */
    private boolean started;
    /**
     * True from the listener's onConnected until onDisconnected or disconnect; while false,
     * sendRequest passes only a LoginRequest.
     */
    private boolean connected;
    /**
     * Passed to PushMessageHandler for both the login request and the login parameters.
     */
    private boolean logoutFlag;
    // Number of times the listener reported an established connection
    private int reconnectCount;
    private static int mqttPort = 1883;
    private static String mqttHost = "wss142.chatsupport.example";
    private static String faqBaseUrl = "https://chatsupport.example/elva/mFAQ/show.aspx";
    private static ArrayList<String> pingTags = new ArrayList<String>();
    private static ArrayList<String> traceTags = new ArrayList<>();
    private static ArrayList<String> faqTypes = new ArrayList<>();
    /**
     * Becomes true after a connect with autoLogin; from then on start no longer opens a link.
     */
    private static boolean loginEnabled;
    private static String uploadUrl = "";
    private static String apiDomain = "";
    private static String faqData = "";
    private static String vipChatDomain = "";
    private static String faqDataForm = "";
    private static boolean chinaServer ;

    public static boolean isChinaServer() {
        return chinaServer;
    }

    public static void setChinaServer(boolean chinaServer) {
        MqttManager.chinaServer = chinaServer;
    }



    private static String point = "";

    public static boolean pendingLogin = false;


    public static boolean enabledFlag ;
    /**
     * Progress code set along the link's life: 0 connect failed or link dropped, 1 connected, 2
     * subscribe failed, 3 subscribed, 4 login step reached, 5 login reply handled, 7 disconnect
     * failed, 8 disconnect succeeded.
     */
    public static int mqttStatus ;
    public static boolean connecting = false;



    public static String pendingPayload = "";
    public static String lastPayload = "";

    public static int statusCode = 0;



    /** The config's "upload": the URL ImageUploader sends pictures to. */
    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static String getVipChatDomain() {
        return vipChatDomain;
    }

    /** The config's "vipChatDomain": the URL of the incremental FAQ list (FaqFirstSyncTask). */
    public static void setVipChatDomain(String domain){
        MqttManager.vipChatDomain = domain;
    }


    public static void setUploadUrl(String url){
        uploadUrl = url;
    }

    public static String getApiDomain(){
        return apiDomain;
    }

    /**
     * With language "en" and app id "abc", type 1 gives faqBaseUrl + "?type=1&l=en&appid=abc";
     * getFaqUrl uses type 1 and buildFaqUrl uses type 3 plus "&faqid=".
     */
    private static String buildBaseUrl(int type){

        String language = SessionStore.getInstance().getLanguage();
        String appId = ElvaSession.getInstance().getAppConfig().getAppId();

        return faqBaseUrl+"?type="+type+"&l="+language+"&appid="+appId;
    }

    public static int getMqttPort(){
        return mqttPort;
    }

    public static ArrayList <String> getFaqTypes() {
        return faqTypes;
    }

    public static String getFaqData() {
        return faqData;
    }

    public static ArrayList<String> getTraceTags() {
        return traceTags;
    }

    /**
     * The holder class is initialized on first use, so the JVM creates INSTANCE once, lazily.
     */
    public synchronized static MqttManager getInstance() {
        return MqttManagerHolder.INSTANCE;
    }

    private MqttManager() {
    }

    private static class MqttManagerHolder {
        private static final MqttManager INSTANCE = new MqttManager();
    }

    public static String getFaqDataForm(){
        return faqDataForm;
    }

    /**
     * Disconnects only when ActivityHolder has an activity that PushMessageHandler.isActivityValid
     * accepts; otherwise the link stays as it is. Connect failure, a published feedback, repeated
     * reconnects and certain messages arriving with no chat UI all end here.
     */
    public void onActivityResume() {
        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            if (PushMessageHandler.isActivityValid(activity)) {
                disconnect();
            }
        }
    }


    public void markStarted() {
        started = true;
    }

    /**
     * Drops any reference to the previous link without disconnecting it; a new connect happens
     * only while login is not yet enabled.
     */
    public void start(boolean logoutFlag) {
        this.logoutFlag = logoutFlag;
        connected = false;
        connection = null;

        if(!isLoginEnabled()){
            connect(true);
        }
    }

    public static String getMqttHost() {
        return mqttHost;
    }


    public static String getFaqUrl() {
        return buildBaseUrl(1);
    }

    public static String buildFaqUrl(String faqId) {
        String base = buildBaseUrl(3);
        return base+"&faqid=" + faqId;
    }

    public static void setMqttHost(String host) {
        mqttHost = host;
    }
    public static void setFaqUrl(String url) {
        faqBaseUrl = url;
    }

    private static boolean isLoginEnabled() {
        return loginEnabled;
    }

    /**
     * The loading view is shown before the early return, so an already connected link still shows
     * it until a login reply hides it.
     */
    private void connect(boolean autoLogin) {
        showLoading();
        PushMessageHandler.resetPushState(false);
        if (connected && connection != null) {
            return;
        }
        String route = ElvaSession.getInstance().getAppConfig().getAppId();
        String language = ElvaSession.getInstance().getSettings().getLanguage();
        // An empty or missing language falls back to the model id for the topic.
        if (language == null || language.equals("")) {
            language = ElvaSession.getInstance().getModel().getId();
        }

        // In test mode the topic always uses the model id, ignoring the language setting.
        if (ElvaSession.getInstance().testMode) {
            currentTopic = new TopicBuilder(ElvaSession.getInstance().getModel().getId(), route);
        } else {
            currentTopic = new TopicBuilder(language, route);
        }

        // Order matters: the MQTT settings are built, the login request is prepared, the
        // connection is opened, then the topic is subscribed. Any exception is only printed, which
        // can leave connection null so later sendRequest calls drop silently.
        try {
            MQTT mqtt = PushMessageHandler.createLoginMqtt(currentTopic, ElvaSession.getInstance().getSettings().getUserId(), ElvaSession.getInstance().getModel().getDeviceId());
            PushMessageHandler.sendLoginRequest(logoutFlag, autoLogin);
            attachConnection(mqtt,autoLogin);
            subscribeTopic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attachConnection(MQTT mqtt ,boolean autoLogin) {
        connection = mqtt.callbackConnection();
        // The listener is attached before connect so it hears the first onConnected.
        connection.listener(new MsgListener(connection));
        connection.connect(new Callback<Void>() {
            @Override
            public void onFailure(Throwable throwable) {
                mqttStatus = 0;
                Logger.logError("Elva","connect onFailure! mqttTypeStatus:"+mqttStatus);
                throwable.printStackTrace();
                // A failed connect goes through onActivityResume, which disconnects only when the
                // current activity is valid.
                onActivityResume();
            }

            @Override
            public void onSuccess(Void aVoid) {
                mqttStatus =1;
                Logger.getInstance().print("Elva connect onSuccess! mqttTypeStatus:"+mqttStatus);
            }
        });

        // Only an autoLogin connect (from start) enables login; onLogoutRequest's connect(false)
        // leaves the flag alone.
        if(autoLogin){
            setLoginEnabled(true);
        }
    }

    public static void setLoginEnabled(boolean loginEnabled) {
        MqttManager.loginEnabled = loginEnabled;
    }

    private void subscribeTopic() {
        // At-most-once delivery: a message lost in transit is not redelivered.
        Topic[] topics = {new Topic(currentTopic.getSubscribeTopic(), QoS.AT_MOST_ONCE)};
        connection.subscribe(topics, new Callback<byte[]>() {
            @Override
            public void onFailure(Throwable throwable) {
                mqttStatus=2;
                Logger.getInstance().print("Elva subscribe.onSuccess 订阅主题失败!"+throwable.getMessage()+"mqttTypeStatus:"+mqttStatus);
                throwable.printStackTrace();
            }

            @Override
            public void onSuccess(byte[] bytes) {
                mqttStatus =3;
                Logger.getInstance().print("Elva subscribe.onSuccess 订阅主题成功..." + currentTopic.getSubscribeTopic()+" mqttTypeStatus:"+mqttStatus);
                // Login is sent only after the subscription exists, so the reply on the subscribed
                // topic is not missed.
                sendLoginCommand();
            }
        });
    }

    public static String getPoint() {
        return point;
    }

    private void sendLoginCommand() {
        mqttStatus = 4;
        Logger.getInstance().print("Elva sendLoginCommand! mqttTypeStatus:"+mqttStatus);
        // mqttStatus is set to 4 even when this returns early, so 4 does not prove a login was
        // published.
        if (!started) {
            return;
        }
        Map<String, Object> params = PushMessageHandler.buildGameParams(logoutFlag);
        // A null parameter map means no login is sent and no handler is registered.
        if (params != null) {
            BaseRequest request = new LoginRequest(params);
            sendRequest(request);
            // The request stays in handlers until handleLogin consumes it, which happens only if
            // its path equals the reply's cmd.
            handlers.put(request.getPath(), request);
        }
    }


    public void sendRequest(final BaseRequest request) {
        // With no connection the request is dropped without any callback or log.
        if (connection == null) {
            return;
        }
        // Only the login request may be sent before the connection is established
        if (!connected && !(request instanceof LoginRequest)) {
            return;
        }

        final String json = JsonUtils.toJson(request.getParams());
        Logger.getInstance().print("Elva sendToServer topic:" + currentTopic.getBaseTopic() + "/" + request.getPath());
        Logger.getInstance().print("Elva sendToServer json:" + json);

        try {
            // The topic is the base topic plus "/" plus the path, e.g. base "b" and path "chat"
            // give "b/chat"; the message is sent at most once and not retained.
            connection.publish(currentTopic.getBaseTopic() + "/" + request.getPath(), json.getBytes(), QoS.AT_MOST_ONCE, false,
                    new Callback<Void>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            Logger.getInstance().print("Elva sendToServer onFailure " + request.getPath());
                            throwable.printStackTrace();

                        }
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.getInstance().print("Elva sendToServer onSuccess " + request.getPath());

                            // After a feedback is published the link is closed through
                            // onActivityResume.
                            if (request instanceof FeedbackCommand){
                                onActivityResume();
                            }
                        }
                    });
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onActivityResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * connected is cleared before the asynchronous disconnect so sendRequest stops accepting
     * non-login requests at once.
     */
    private void disconnect() {
        if (connection != null) {
            connected = false;
            connection.disconnect(new Callback<Void>() {
                @Override
                public void onFailure(Throwable throwable) {
                    mqttStatus = 7;
                    Logger.getInstance().print("Elva mqtt disconnect onFailure mqttTypeStatus:"+mqttStatus);
                }

                @Override
                public void onSuccess(Void aVoid) {
                    mqttStatus = 8;
                    Logger.getInstance().print("Elva mqtt disconnect onSuccess mqttTypeStatus:"+mqttStatus);
                }
            });
            // Nulled right away, not in the callback, so the old link's later onDisconnected fails
            // the listener's link check and new sends are dropped.
            connection = null;

        }
    }

    public static void setFaqDataForm(String url) {
        faqDataForm= url;
    }

    public static void setPoint(String value) {
        point = value;
    }

    public static void setFaqTypeList(ArrayList<String> typeList){
        faqTypes = typeList;
    }

    public static void setTraceTags(ArrayList<String> tags){
        traceTags = tags;
    }

    /** The ping-diagnosis tags (networkCheckSetting), stored by setPingTags. */
    public static ArrayList<String> getPingTags() {
        return pingTags;
    }

    public static void setPingTags(ArrayList<String> tags){
        pingTags = tags;
    }

    public static void setMqttPort(int mqttPort){
        MqttManager.mqttPort = mqttPort;
    }

    /**
     * Sets the API domain returned by getApiDomain.
     */
    public static void setApiDomain(String domain){
        MqttManager.apiDomain = domain;
    }

    public static void setFaqData(String url){
        MqttManager.faqData = url;
    }

    public boolean isStarted() {
        return started;
    }

    public void onLogoutRequest(boolean fromLogout) {
        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            if (PushMessageHandler.isActivityValid(activity)) {
                this.logoutFlag = fromLogout;
                connect(false);
            }
        }
    }

    public void registerHandler(BaseRequest request) {
        // Feedback commands are never registered, so no reply is routed to them; any other request
        // replaces an earlier one with the same path.
        if (request instanceof FeedbackCommand) {
            return;
        }
        handlers.put(request.getPath(), request);
    }

    class MsgListener implements Listener {
        /** The link this listener hears; a closed link's late callbacks leave the current one alone. */
        private final CallbackConnection link;

        /**
         * Each listener is bound to the connection it was attached to, which lets onDisconnected
         * ignore callbacks from a replaced link.
         */
        MsgListener(CallbackConnection link) {
            this.link = link;
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer payload, Runnable ack) {
            Logger.logError("CHATSUPPORT", "Elva Mqtt onPublish Listener 接收成功! topic : " + topic.toString() + " ------ message : " + new String(payload.toByteArray()));
            try {
                // The message is acknowledged before parsing, so a payload that fails to parse is
                // still acknowledged and only logged.
                ack.run();
                Map<String,Object> message = PushMessageHandler.parseTopicPayload(topic, payload);
                if (message != null) {
                    handleMessage(message);
                }
            } catch (Exception e) {
                Logger.getInstance().print("Elva Mqtt onPublish response error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Logger.getInstance().print("Elva Mqtt onPublish Listener onFailure" + throwable.getMessage());
        }

        @Override
        public void onConnected() {
            mqttStatus = 1;
            Logger.logError("Elva","MsgListener onConnected mqttTypeStatus:"+mqttStatus);
            connected = true;
            reconnectCount++;
        }

        @Override
        public void onDisconnected() {
            // Ignores a disconnect from a link that is no longer the current one.
            if (link != connection) {
                return;
            }
            mqttStatus = 0;
            connected = false;
            Logger.logError("Elva","MsgListener onDisconnected mqttTypeStatus:"+mqttStatus);
            // The counter grows with each onConnected; e.g. after the sixth connection, the next
            // drop of the current link goes to onActivityResume.
            if (reconnectCount > 5){
                onActivityResume();
            }
        }
    }


    private void handleMessage(Map<String, Object> data) {
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorFragment = ActivityHolder.getOperatorFragment();
        // With no chat activity and no operator fragment, only "alice.message.complete" or
        // "logout" trigger onActivityResume; every other message is dropped.
        if (data == null || (activity == null && operatorFragment == null)) {
            if (data != null) {
                String cmd = (String) data.get("cmd");
                if (cmd != null) {
                    if (cmd.equals("alice.message.complete") || cmd.equals("logout")) {
                        onActivityResume();
                    }
                }
            }

            return;
        }

        // PushMessageHandler.parseTopicPayload must put a JsonWrapper under "params", or this cast
        // throws inside onPublish, where it is caught and logged.
        JsonWrapper response = (JsonWrapper) data.get("params");
        String cmd = (String) data.get("cmd");

        if (StringUtils.isBlank(cmd)) {
            return;
        }



        // Named commands go to fixed handlers; any other cmd is looked up in the handlers map.
        switch (cmd) {
            case "login":
                handleLogin(cmd,response);
                break;
            case "pushOverflagChat":
                PushMessageHandler.handleStoreReview(activity,operatorFragment,response);
                break;
            case "pushFormChat":
                PushMessageHandler.handlePushMessages(activity,operatorFragment,response);
                break;
            case "pushChat":
                PushMessageHandler.handleChatMessage(activity,operatorFragment,response);
                break;
            // Unlike dispatchToHandler, this keeps the handler registered, so every later
            // "chat.private" reply reaches the same request.
            case "chat.private":
                handleDefault(cmd,response);
                break;
            case "pushWithdraw":
                PushMessageHandler.handleWithdrawKey(activity,operatorFragment,response);
                break;
            default:
                dispatchToHandler(cmd,response);
                break;
        }
    }




    private void refreshActivity() {
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorFragment = ActivityHolder.getOperatorFragment();
        if (activity != null) {
            activity.refresh();
        }
        if (operatorFragment != null) {
            operatorFragment.refreshView();
        }
    }

    private void dispatchToHandler(String cmd, JsonWrapper response) {
        // Keys are unique, so at most one entry matches; the handler is then removed, making each
        // registered request answer once.
        if (handlers.containsKey(cmd)) {
            for (Map.Entry<String, BaseRequest> entry : handlers.entrySet()) {
                if (entry.getKey().equals(cmd)) {
                    if (entry.getValue() != null) {
                        entry.getValue().handleResponse(response);
                    }
                }
            }
            handlers.remove(cmd);
        }
    }

    private void handleLogin(String cmd, JsonWrapper response) {
        // The views refresh on every login reply, even one with no pending login request.
        refreshActivity();
        BaseRequest request = handlers.get(cmd);
        if (request != null) {
            // Only a reply matched to a pending request marks the session ready and consumes that
            // request.
            mqttStatus = 5;
            Logger.getInstance().print("Elva Mqtt responseLogin mqttTypeStatus:"+mqttStatus);
            // Logged in: the chat is ready for questions.
            mqttReady = true;
            ElvaSession.getInstance().setReady(true);
            request.handleResponse(response);
            handlers.remove(cmd);
            OperatorChatFragment operatorFragment = ActivityHolder.getOperatorFragment();
            if (operatorFragment != null) {
                operatorFragment.hideLoading();
                operatorFragment.updateElvaHint(true);
            }
        }
    }

    private void handleDefault(String cmd, JsonWrapper response) {
        BaseRequest request = handlers.get(cmd);
        if (request != null) {
            request.handleResponse(response);
        }
    }

    /**
     * Reports only the connected flag: "disconnect" while false, an empty string otherwise.
     */
    public String getStatusText() {
        if (!connected) {
            return "disconnect";
        }
        return "";
    }

    private void showLoading() {
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorFragment = ActivityHolder.getOperatorFragment();
        if (activity != null) {
            activity.showLoading();
        }
        if (operatorFragment != null) {
            operatorFragment.showLoading();
        }
    }

    // ---- State the module's other classes read and set ----

    /** The chat link is logged in and ready for questions. */
    public static volatile boolean mqttReady;
    /** How the next chat message is sent (0 text, else the media type). */
    public static volatile int sendType;
    /** The network diagnosis ran (trace route / ping) for this session. */
    public static volatile boolean traceRouteDone;
    public static volatile boolean pingDone;
    /** The tags and kind of the running network diagnosis. */
    public static volatile String networkTags = "";
    public static volatile String networkType = "";
    /** The config's "faqYYdata" (the form FAQ list's URL). */
    private static volatile String faqYYData = "";

    /**
     * Null is stored as an empty string, so getFaqYYData never returns null.
     */
    public static void setFaqYYData(String data) {
        faqYYData = data == null ? "" : data;
    }

    public static String getFaqYYData() {
        return faqYYData;
    }

    /** Whether the chat link is connected. */
    public static boolean isConnected() {
        // Reads the singleton's connected flag, which the listener and disconnect update.
        return getInstance().connected;
    }
}
