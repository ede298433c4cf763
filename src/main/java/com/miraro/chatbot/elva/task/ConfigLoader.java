/*
 * Loads the chat configuration from the init endpoint and pushes it into the chat module's static
 * settings. run resets push and message flags, starts a DauStatTask thread, then calls
 * fetchAndApplyConfig. That method requests the JSON and has parseConfig copy it into this
 * object's fields. sendCachedUrls then applies those fields through initAfterConfig and
 * applyEndpoints before handing the file names to FaqLoader. The fields are the only state passed
 * between these steps, so parseConfig must finish before anything reads them. An empty reply or an
 * exception anywhere in the cycle ends in DeepLinkRouter.restartTimer.
 */
package com.miraro.chatbot.elva.task;

import android.content.Context;
import android.text.TextUtils;

import com.miraro.chatbot.core.DeepLinkRouter;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.push.dau.DauStatTask;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.mqtt.MqttManager2;
import com.miraro.chatbot.mqtt.TopicBuilder;
import com.miraro.chatbot.faq.sync.FaqSecondSyncTask;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.message.MessageState;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.utils.ChatState;
import com.miraro.chatbot.utils.ChatConfig;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.DeviceInfoCollector;
import com.miraro.chatbot.utils.FaqLoader;
import com.miraro.chatbot.utils.FileUtils;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.ImageFileUtils;
import com.miraro.chatbot.utils.InitPrefs;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.PushRegistration;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runnable that fetches global configuration from the server via the init API
 * and applies all connection/feature parameters.
 */
public class ConfigLoader implements Runnable {

    /**
     * Read from "isSetCrmToken" and passed to MqttManager.setChinaServer; false when the key is
     * missing.
     */
    private boolean setCrmToken;
    /**
     * Taken from the "set_chat_domain" preference when that is set, otherwise from the JSON
     * "svrip" value.
     */
    private String chatDomain;
    private String vipChatDomain;
    /**
     * Kept as text and turned into a number only in applyEndpoints, where a missing or non-numeric
     * value throws NumberFormatException.
     */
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
    private Context context;
    /**
     * Expected in "host:port" form; applyEndpoints splits it.
     */
    private String pushServer;
    private boolean pushServerEnabled;
    /** The refresh period in seconds ("initPeriod"); 0 when the key is missing. */
    private long initPeriod;
    /**
     * Created on the first request and reused by later requests of this instance, with every key
     * overwritten each time.
     */
    private Map<String, String> requestParams;

    public ConfigLoader(Context context) {
        this.context = context;
    }

    /**
     * Check whether the domain string ends with the service base domain.
     *
     * @param domain domain string to validate
     * @return true if the domain belongs to the service base domain
     */
    public static boolean isServiceDomain(String domain) {
        // The last 10 characters are compared, case-sensitively, with "sv.example", which is
        // exactly 10 characters long. So "api.sv.example" yields the tail "sv.example" and true,
        // "sv.example" itself is true, and any shorter or blank string is false.
        if (!StringUtils.isBlank(domain) && domain.length() >= 10) {
            String tail = domain.substring(domain.length() - 10);
            if (!StringUtils.isBlank(tail) && tail.equals("sv.example")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Execute the full configuration fetch and apply cycle.
     */
    private void fetchAndApplyConfig() {
        try {
            String responseText = requestInitUrl();
            // A blank reply from both the fallback request and the GET lands here; restarting the
            // DeepLinkRouter timer is the retry path, and the return skips parsing.
            if (TextUtils.isEmpty(responseText)) {
                DeepLinkRouter.getInstance().restartTimer(ActivityHolder.getActivityContext());
                return;
            }
            // Malformed JSON throws here and reaches the catch below, which also restarts the
            // timer.
            JSONObject json = new JSONObject(responseText);
            System.out.println("Elva SendRequestNewTask result:" + responseText);
            // Reached only after a non-empty reply has parsed as JSON, so a failed load stores no
            // device info.
            InitPrefs.saveGameInfo(DeviceInfoCollector.getDeviceInfo(context));
            // parseConfig must come first because sendCachedUrls reads every field it fills.
            parseConfig(json);
            sendCachedUrls();
        } catch (Exception ex) {
            // Also catches failures from parseConfig and sendCachedUrls, for example a blank
            // "svrport" that makes applyEndpoints throw. Settings applied before such a failure
            // stay in place while the timer is restarted.
            DeepLinkRouter.getInstance().restartTimer(ActivityHolder.getActivityContext());
            ex.printStackTrace();
        }
    }

    /**
     * Start the DauStatTask on a named background thread.
     */
    private void startWindowThread() {
        DauStatTask task = new DauStatTask(context);
        // The DAU task runs on its own thread with a fixed name, so it proceeds in parallel with
        // the config request that run starts next.
        new Thread(task, "\u7a97\u53e3\u4e00").start();
    }

    /**
     * Apply parsed configuration values to the chat module singletons.
     */
    private void applyEndpoints() {
        // Both domains fall back to "sv.example" when the JSON left them blank, so this method
        // passes no empty api or VIP domain to MqttManager.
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

        // The remaining values are passed as parsed, including empty strings for missing keys.
        // Because the setters run in order, if parseInt below throws, the ones above it have
        // already taken effect.
        TopicBuilder.setTopicPrefix(topic);
        MqttManager.setFaqUrl(showUrl);
        MqttManager.setMqttHost(chatDomain);
        MqttManager.setMqttPort(Integer.parseInt(serverPort));
        MqttManager.setChinaServer(setCrmToken);
        MqttManager.setUploadUrl(uploadUrl);
        MqttManager.setFaqData(faqData);
        MqttManager.setFaqYYData(faqYYData);
        MqttManager.setFaqDataForm(faqDataForm);
        MqttManager.setPoint(point);
        MqttManager2.setEnabled(pushServerEnabled);

        // "host:8883" splits into host "host" and port 8883, and "a:1:2" uses only "a" and 1. A
        // value with no colon leaves the push host and port unchanged, and a non-numeric port
        // throws.
        if (!StringUtils.isBlank(pushServer)) {
            String[] parts = pushServer.split("\\:");
            if (parts.length >= 2) {
                MqttManager2.setPushHost(parts[0]);
                MqttManager2.setPushPort(Integer.parseInt(parts[1]));
            }
        }
    }

    /**
     * Initialise chat session and push info after config is applied.
     */
    private void initAfterConfig() {
        // The default base is set here, before sendCachedUrls passes cdnUrl to FaqLoader, so the
        // FAQ calls get a non-blank base.
        if (StringUtils.isBlank(cdnUrl)) {
            cdnUrl = "https://cdn.sv.example/Elva";
        }

        applyEndpoints();
        new Thread(new FaqSecondSyncTask()).start();
        ElvaSession.getInstance().startSession();
        PushRegistration.uploadPushInfo();
        // The config is loaded again every initPeriod seconds (ConfigRefreshTask), as after a failed load.
        DeepLinkRouter.getInstance().scheduleRefresh(context, initPeriod);
    }

    /**
     * Request the init configuration JSON from the server.
     *
     * @return response text
     */
    private String requestInitUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        String result = "";

        // The session's fallback host is tried first, but only when it passes isServiceDomain.
        // Otherwise, or when that request returns a blank body, the GET below is used.
        String fallbackUrl = ElvaSession.getInstance().getFallbackUrl();
        System.out.println("Elva SendRequestNewTask fallbackUrl is:" + fallbackUrl);

        if (!StringUtils.isBlank(fallbackUrl) && isServiceDomain(fallbackUrl)) {
            String fullUrl = String.format("https://%s/elva/api/init", fallbackUrl);
            System.out.println("Elva SendRequestNewTask fallbackUrl is:" + fullUrl);

            HttpRequest req = new HttpRequest(fullUrl);
            if (requestParams == null) {
                requestParams = new HashMap<>();
            }

            AppConfig cfg = ElvaSession.getInstance().getAppConfig();
            requestParams.put("appId", cfg.getAppId());
            requestParams.put("appKey", cfg.getAppKey());
            requestParams.put("domain", cfg.getDomain());
            requestParams.put("deviceid", ElvaSession.getInstance().getModel().getDeviceId());
            requestParams.put("sdkVersion", SdkInfo.VERSION);
            requestParams.put("sdkVersionDetail", SdkInfo.VERSION_DETAIL);
            requestParams.put("gameInfo", DeviceInfoCollector.getDeviceInfo(context));
            requestParams.put("lan", SessionStore.getInstance().getLanguage());

            req.setParams(requestParams);
            result = req.execute();
        }

        // Reached both when no fallback host qualified and when the fallback request returned
        // nothing.
        if (StringUtils.isBlank(result)) {
            AppConfig cfg = ElvaSession.getInstance().getAppConfig();
            // A URL stored under "set_init_req_url" replaces the default endpoint; the query
            // string appId, lan, sdkVersion, sdkVersionDetail is appended in either case, with
            // values added as they are.
            String baseUrl = PrefsUtils.getString("set_init_req_url");
            urlBuilder.append(StringUtils.isBlank(baseUrl) ? "https://sv.example/elva/api/initget" : baseUrl);
            urlBuilder.append("?appId=");
            urlBuilder.append(cfg.getAppId());
            urlBuilder.append("&lan=");
            urlBuilder.append(SessionStore.getInstance().getLanguage());
            urlBuilder.append("&sdkVersion=");
            urlBuilder.append(SdkInfo.VERSION);
            urlBuilder.append("&sdkVersionDetail=");
            urlBuilder.append(SdkInfo.VERSION_DETAIL);

            System.out.println("Elva SendRequestNewTask req:" + urlBuilder.toString());
            result = HttpRequest.get(urlBuilder.toString());
        }

        // May still be blank when both requests fail, which fetchAndApplyConfig treats as a failed
        // load.
        return result;
    }

    @Override
    public void run() {
        try {
            // The push token and the pending and processing flags are reset before any network
            // work, so they hold these values even when the load fails.
            PushMessageHandler.pushToken = ChatConfig.getInstance().getEmptyString();
            PushMessageHandler.pushPending = false;
            MessageState.processing = false;
            // Started before the blocking config request, so the DAU work is not held up by the
            // network call.
            startWindowThread();
            fetchAndApplyConfig();
        } catch (Exception ex) {
            // fetchAndApplyConfig catches its own exceptions, so this mainly covers the resets and
            // the thread start.
            ex.printStackTrace();
        }
    }

    /**
     * Parse all configuration fields from the server response JSON.
     *
     * @param json parsed JSON response
     */
    private void parseConfig(JSONObject json) {
        // A non-blank "set_chat_domain" preference overrides the server's "svrip".
        chatDomain = PrefsUtils.getString("set_chat_domain");
        if (StringUtils.isBlank(chatDomain)) {
            chatDomain = json.optString("svrip");
        }
        // optString yields an empty string for a missing key, so absent values reach the setters
        // as empty strings rather than null.
        faqData = json.optString("faqdata");
        faqYYData = json.optString("faqYYdata");
        faqDataForm = json.optString("faqdataForm");
        serverPort = json.optString("svrport");
        uploadUrl = json.optString("upload");
        showUrl = json.optString("show_url");
        point = json.optString("point");
        apiDomain = json.optString("apiDomain");
        vipChatDomain = json.optString("vipChatDomain");
        // Double quotes are stripped from the four file names, so a quoted name such as
        // "\"faq.json\"" becomes faq.json.
        faqFileName = json.optString("faqFileName").replace("\"", "");
        operFileName = json.optString("OperFileName").replace("\"", "");
        storyAimlFileName = json.optString("storyAimlFileName").replace("\"", "");
        faqAimlFileName = json.optString("faqAimlFileName").replace("\"", "");
        topic = json.optString("topic");
        setCrmToken = json.optBoolean("isSetCrmToken");
        // Must follow the file-name lines, because both paths are built from the names just
        // parsed.
        storyAimlPath = FileUtils.buildFilePath(storyAimlFileName, true);
        aimlFilePath = FileUtils.buildFilePath(faqAimlFileName, false);
        cdnUrl = json.optString("cdnUrl");
        // optLong gives 0 when the key is missing or not a number.
        initPeriod = json.optLong("initPeriod");
        ChatState.handleJsonResult(json.optString("networkCheckSetting"));
        ElvaSession.enabled = json.optBoolean("isUnreadMessage");
        ElvaSession.timeoutMillis = json.optLong("unreadMessageTime");
        ElvaSession.uploadLogEnabled = json.optBoolean("isOpenUploadLogFile");
        // The rating card's texts and choices.
        ElvaSession.getInstance().setConfig(EvaluationInfo.fromJson(json.optJSONObject("evaluation")));
        // The server keeps the conversation and sends it at each login: the chat shows that, not a
        // copy of its first login's reply (LoginRequest, PushMessageHandler.sendLoginRequest).
        ElvaSession.getInstance().getSettings().setConfig(json.optBoolean("isServerHistory"));
        pushServer = json.optString("pushServer");
        pushServerEnabled = json.optBoolean("isOpenPushServer");

        // The camel-case key wins, and the capitalised key is read only when the first is 0 or
        // missing. For example, {"VideoUploadSizeLimit":50} gives 50, while
        // {"videoUploadSizeLimit":20,"VideoUploadSizeLimit":50} gives 20.
        boolean videoUploadEnabled = json.optBoolean("isOpenVideoUpload", false);
        int videoSizeLimit = json.optInt("videoUploadSizeLimit", 0);
        if (videoSizeLimit == 0) {
            videoSizeLimit = json.optInt("VideoUploadSizeLimit", 0);
        }
        ImageFileUtils.setVideoUploadConfig(videoUploadEnabled, videoSizeLimit);
    }

    /**
     * Trigger cached FAQ/config URL submissions after initialisation.
     */
    private void sendCachedUrls() {
        // initAfterConfig runs first because it applies the endpoints and defaults a blank cdnUrl,
        // which the four FaqLoader calls then use.
        initAfterConfig();
        FaqLoader.submitMessage(cdnUrl, faqAimlFileName, storyAimlPath, aimlFilePath);
        FaqLoader.syncFaqItem(cdnUrl, faqFileName);
        FaqLoader.syncFaqGroup(cdnUrl, operFileName);
        FaqLoader.submitFeedback(cdnUrl, storyAimlFileName, storyAimlPath, aimlFilePath);
    }
}
