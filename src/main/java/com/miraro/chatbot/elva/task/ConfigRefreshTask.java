/*
 * Loads the chat configuration from the fixed init endpoint, applies it to the chat module's
 * static settings, then schedules InitTask on the caller's Timer. run clears the pending and
 * processing flags and calls fetchConfig. fetchConfig requests the JSON, retrying once and then
 * starting a ProxyRequestTask thread if both replies are empty. parseConfig fills this object's
 * fields, sendCachedUrls applies them and starts the FAQ downloads, and scheduleRefresh finally
 * reads the parsed initPeriod. The fields carry every value between these steps, so parsing must
 * come before applying and scheduling.
 */
package com.miraro.chatbot.elva.task;

import android.content.Context;
import android.text.TextUtils;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.push.dau.InitTask;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.mqtt.MqttManager2;
import com.miraro.chatbot.mqtt.TopicBuilder;
import com.miraro.chatbot.faq.sync.FaqSecondSyncTask;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.message.MessageState;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.utils.ChatState;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.DeviceInfoCollector;
import com.miraro.chatbot.utils.FaqLoader;
import com.miraro.chatbot.utils.FileUtils;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.ImageFileUtils;
import com.miraro.chatbot.utils.InitPrefs;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.PushRegistration;
import com.miraro.chatbot.utils.SdkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Fetches the server configuration and schedules InitTask at the period
 * taken from the parsed configuration.
 */
public class ConfigRefreshTask implements Runnable {

    /**
     * Seconds between InitTask runs; it stays 0 until a successful parse, and 0 disables
     * scheduling.
     */
    private long initPeriod;
    private boolean setCrmToken;
    private String chatDomain;
    private String vipChatDomain;
    private String serverPort;
    private String apiDomain;
    private String uploadUrl;
    private String storyAimlFileName;
    private String storyAimlPath;
    private String aimlFilePath;
    private String operFileName;
    private String showUrl;
    private String faqData;
    private String faqYYData;
    private String faqDataForm;
    private String faqFileName;
    private String faqAimlFileName;
    private String cdnUrl;
    private String point;
    private String topic;
    /**
     * Supplied by the caller; scheduleRefresh adds InitTask to it and does nothing when it is
     * null.
     */
    private Timer timer;
    private Context context;
    /**
     * Set while building the request and saved by InitPrefs only after a successful parse, so the
     * stored value is the one that was sent.
     */
    private String gameInfo;
    private String pushServer;
    private boolean pushServerEnabled;
    /**
     * Filled by requestInitJson and reused unchanged by the retry in fetchConfig.
     */
    private Map<String, String> requestParams;

    public ConfigRefreshTask(Context context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    /**
     * Schedule InitTask at the period from the last parsed config, if non-zero.
     */
    private void scheduleRefresh() {
        // initPeriod is set by parseConfig, which runs before this in run().
        if (initPeriod != 0 && this.timer != null) {
            // Delay and period are both initPeriod in milliseconds: 300 gives the first run after
            // 300000 ms and then every 300000 ms. A negative period or a cancelled timer makes
            // Timer.schedule throw, and run's catch absorbs it. Each run that reaches here with a
            // non-zero period adds another InitTask to the same timer.
            InitTask refreshTask = new InitTask(this.context);
            this.timer.schedule(refreshTask, initPeriod * 1000, initPeriod * 1000);
        }
    }

    /**
     * Send the init API request and return the raw response.
     *
     * @return response body as string
     */
    private String requestInitJson() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        AppConfig cfg = ElvaSession.getInstance().getAppConfig();
        // Kept in a field so the same value is sent now and saved after parsing.
        gameInfo = DeviceInfoCollector.getDeviceInfo(context);
        requestParams.put("appId", cfg.getAppId());
        requestParams.put("appKey", cfg.getAppKey());
        requestParams.put("domain", cfg.getDomain());
        requestParams.put("deviceid", ElvaSession.getInstance().getModel().getDeviceId());
        requestParams.put("sdkVersion", SdkInfo.VERSION);
        requestParams.put("sdkVersionDetail", SdkInfo.VERSION_DETAIL);
        requestParams.put("gameInfo", gameInfo);
        requestParams.put("lan", SessionStore.getInstance().getLanguage());

        // Always posts to the fixed default endpoint; no fallback host or stored URL is consulted
        // here.
        HttpRequest req = new HttpRequest("https://sv.example/elva/api/init");
        req.setParams(requestParams);
        return req.execute();
    }

    /**
     * Apply parsed configuration values to the chat module singletons.
     */
    private void applyConfig() {
        // Blank api and VIP domains fall back to "sv.example".
        if (!StringUtils.isBlank(apiDomain)) {
            MqttManager.setApiDomain(apiDomain);
        } else {
            MqttManager.setApiDomain("sv.example");
        }

        if (!StringUtils.isBlank(vipChatDomain)) {
            MqttManager.setVipChatDomain(vipChatDomain);
        } else {
            MqttManager.setVipChatDomain("sv.example");
        }

        TopicBuilder.setTopicPrefix(topic);
        MqttManager.setFaqUrl(showUrl);
        MqttManager.setMqttHost(chatDomain);
        // A blank "svrport" throws NumberFormatException here, after the setters above have run.
        // fetchConfig's catch absorbs it and the FaqLoader calls are skipped, but scheduling still
        // happens because initPeriod was already parsed.
        MqttManager.setMqttPort(Integer.parseInt(serverPort));
        MqttManager.setChinaServer(setCrmToken);
        MqttManager.setUploadUrl(uploadUrl);
        MqttManager.setFaqData(faqData);
        MqttManager.setFaqYYData(faqYYData);
        MqttManager.setFaqDataForm(faqDataForm);
        MqttManager.setPoint(point);
        MqttManager2.setEnabled(pushServerEnabled);

        if (!StringUtils.isBlank(pushServer)) {
            // "host:8883" gives host "host" and port 8883; without a colon the push endpoint is
            // left as it was.
            String[] parts = pushServer.split("\\:");
            if (parts.length >= 2) {
                MqttManager2.setPushHost(parts[0]);
                MqttManager2.setPushPort(Integer.parseInt(parts[1]));
            }
        }
    }

    /**
     * Start the proxy request thread.
     */
    private void startUploadThread() {
        ProxyRequestTask uploadTask = new ProxyRequestTask(context);
        // Started only when both init requests returned nothing, running ProxyRequestTask on its
        // own thread with a fixed name.
        new Thread(uploadTask, "\u7a97\u53e3\u4e00").start();
    }

    /**
     * Finalise after config has been applied.
     */
    private void initAfterConfig() {
        // Defaulting here matters because sendCachedUrls passes cdnUrl to FaqLoader right after
        // this returns.
        if (StringUtils.isBlank(cdnUrl)) {
            cdnUrl = "https://cdn.sv.example/Elva";
        }

        applyConfig();
        new Thread(new FaqSecondSyncTask()).start();
        ElvaSession.getInstance().startSession();
        PushRegistration.uploadPushInfo();
    }

    /**
     * Notify FAQ loader to sync with the new configuration.
     */
    private void sendCachedUrls() {
        // initAfterConfig must run first so the endpoints are set and the FaqLoader calls below
        // get the defaulted cdnUrl.
        initAfterConfig();
        FaqLoader.submitMessage(cdnUrl, faqAimlFileName, storyAimlPath, aimlFilePath);
        FaqLoader.syncFaqItem(cdnUrl, faqFileName);
        FaqLoader.syncFaqGroup(cdnUrl, operFileName);
        FaqLoader.submitFeedback(cdnUrl, storyAimlFileName, storyAimlPath, aimlFilePath);
    }

    /**
     * Parse the init configuration JSON.
     *
     * @param json parsed JSON response
     */
    private void parseConfig(JSONObject json) {
        // The chat host comes only from "svrip" here, with no preference override.
        chatDomain = json.optString("svrip");
        faqData = json.optString("faqdata");
        faqYYData = json.optString("faqYYdata");
        faqDataForm = json.optString("faqdataForm");
        serverPort = json.optString("svrport");
        uploadUrl = json.optString("upload");
        showUrl = json.optString("show_url");
        point = json.optString("point");
        apiDomain = json.optString("apiDomain");
        vipChatDomain = json.optString("vipChatDomain");
        // Quotes are stripped from the file names before the paths below are built from them.
        faqFileName = json.optString("faqFileName").replace("\"", "");
        operFileName = json.optString("OperFileName").replace("\"", "");
        storyAimlFileName = json.optString("storyAimlFileName").replace("\"", "");
        faqAimlFileName = json.optString("faqAimlFileName").replace("\"", "");
        topic = json.optString("topic");
        setCrmToken = json.optBoolean("isSetCrmToken");
        storyAimlPath = FileUtils.buildFilePath(storyAimlFileName, true);
        aimlFilePath = FileUtils.buildFilePath(faqAimlFileName, false);
        cdnUrl = json.optString("cdnUrl");
        // 0 when missing, which leaves scheduleRefresh idle.
        initPeriod = json.optLong("initPeriod");
        ChatState.handleJsonResult(json.optString("networkCheckSetting"));
        ElvaSession.enabled = json.optBoolean("isUnreadMessage");
        ElvaSession.timeoutMillis = json.optLong("unreadMessageTime");
        ElvaSession.uploadLogEnabled = json.optBoolean("isOpenUploadLogFile");
        pushServer = json.optString("pushServer");
        pushServerEnabled = json.optBoolean("isOpenPushServer");

        // The camel-case size key wins; "VideoUploadSizeLimit" is used only when it is 0 or
        // missing.
        boolean videoEnabled = json.optBoolean("isOpenVideoUpload", false);
        int videoSize = json.optInt("videoUploadSizeLimit", 0);
        if (videoSize == 0) {
            videoSize = json.optInt("VideoUploadSizeLimit", 0);
        }
        ImageFileUtils.setVideoUploadConfig(videoEnabled, videoSize);
    }

    /**
     * Fetch configuration from the server and apply it.
     */
    private void fetchConfig() {
        try {
            String responseText = requestInitJson();
            // An empty first reply gets one retry with the same URL and the parameters already
            // filled by requestInitJson.
            if (TextUtils.isEmpty(responseText)) {
                HttpRequest fallbackReq = new HttpRequest("https://sv.example/elva/api/init");
                System.out.println("Elva sendHttpRequest SDK_INIT_URL_FALLBACK is:https://sv.example/elva/api/init");
                fallbackReq.setParams(requestParams);
                responseText = fallbackReq.execute();
                if (TextUtils.isEmpty(responseText)) {
                    // Both requests failed: the proxy thread starts and nothing is parsed, so
                    // initPeriod keeps its previous value and a fresh instance schedules nothing.
                    startUploadThread();
                    return;
                }
            }

            JSONObject json = new JSONObject(responseText);
            System.out.println("Elva sendHttpRequest result:" + responseText);
            // Reached only once a non-empty reply has parsed as JSON.
            InitPrefs.saveGameInfo(gameInfo);
            parseConfig(json);
            sendCachedUrls();
        } catch (Exception ex) {
            // A swallowed exception does not stop run from calling scheduleRefresh afterwards.
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            // Cleared before any network work, so both flags are reset even when the load fails.
            PushMessageHandler.pushPending = false;
            MessageState.processing = false;
            // Runs after fetchConfig, so it uses the period that this config load set.
            fetchConfig();
            scheduleRefresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
