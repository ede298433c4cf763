/*
 * Holds the support session's shared state in one singleton: the app config, user info, chat
 * store, readiness flags, listener hooks and Unity message targets. init copies the credentials
 * from its map into AppConfig and prepares storage through SessionStore. Only when an Activity is
 * given does it start fetchConfig, which reads the bundled asset data into ChatStore on a
 * background thread. sendInitRequest then sets the download path, routes messages and calls
 * DeepLinkRouter.start2, which proceeds only once MqttManager is marked started; fetchConfig
 * (through DeepLinkRouter.stop) and startSession both mark it. startSession then calls onInitDone,
 * which fires the InitListener and the Unity InitDone message.
 */
package com.miraro.chatbot.core;

import android.app.Activity;

import com.miraro.chatbot.aihelp.MainLifecycleCallback;
import com.miraro.chatbot.aihelp.listener.ErrorListener;
import com.miraro.chatbot.aihelp.listener.InitListener;
import com.miraro.chatbot.aihelp.listener.MessageListener;
import com.miraro.chatbot.aihelp.listener.ReadyListener;
import com.miraro.chatbot.aihelp.listener.StatusListener;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.message.MessageManager;
import com.miraro.chatbot.message.MessageRouter;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.model.ChatStore;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.timer.PollTimer;
import com.miraro.chatbot.utils.AssetReader;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ElvaSession {
    /**
     * Created with the singleton; getSettings, getModel and getStore, and the aliases
     * getCurrentUser, getAppConfig and getGameConfig, hand out these same objects.
     */
    private UserInfo settings = new UserInfo();
    private ChatStore model = new ChatStore();
    private AppConfig store = new AppConfig();
    private InitListener initListener = null;
    private MessageListener messageListener = null;
    private StatusListener statusListener = null;
    private ErrorListener errorListener = null;
    private ReadyListener readyListener = null;
    private boolean ready;
    private boolean loaded;
    public String label;
    /**
     * Cleared by fetchConfig at the start of each config load and set by onInitDone.
     */
    private boolean initializationFinished;
    private EvaluationInfo config;
    private int progress;
    private boolean paused;
    private String deviceId = "";
    /**
     * Once set by triggerPayload, it blocks any further trigger; no method here clears it.
     */
    public static boolean chatRequested;
    public static boolean pendingFlag;
    public static String pendingPayload = "";


    private static class SingletonHolder {
        private static final ElvaSession INSTANCE = new ElvaSession();
    }

    public static ElvaSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ChatStore getModel() {
        return this.model;
    }

    private ElvaSession() {
    }

    public boolean getReady() {
        return ready;
    }

    public boolean getLoaded() {
        return loaded;
    }


    public boolean getInitDone() {
        return initializationFinished;
    }

    public boolean getPaused() {
        return paused;
    }

    public int getProgress() {
        return progress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public EvaluationInfo getConfig() {
        return config;
    }

    public UserInfo getSettings() {
        return settings;
    }


    /**
     * Starts the poll timer only when all of these hold: no earlier trigger, a non-blank argument,
     * a non-blank stored app id, enabled true and timeoutMillis above 0. With timeoutMillis at its
     * default of 0, the call does nothing.
     */
    public void triggerPayload(String appId) {
        boolean pending = chatRequested;
        String appid = ElvaSession.getInstance().getStore().getAppId();
        if (!pending && !StringUtils.isBlank(appId) && !StringUtils.isBlank(appid) && ElvaSession.enabled && ElvaSession.timeoutMillis > 0) {
            chatRequested = true;
            // The argument, not the stored app id, becomes the pending payload.
            ElvaSession.pendingPayload = appId;
            PollTimer.getInstance().start3();
        }
    }


    public void setInitListener(InitListener listener) {
        this.initListener = listener;
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }


    private void notifyInitDone() {
        // Sent only while the app is in the foreground and a Unity target has been set;
        // unityTarget is blank by default, which turns the message off.
        if (MainLifecycleCallback.inForeground && !StringUtils.isBlank(unityTarget)) {
            try {
                UnityPlayer.UnitySendMessage(unityTarget, initCallback, "InitDone");
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    public void setProgress(int v) {
        this.progress = v;
    }

    public void setReady(boolean v) {
        this.ready = v;
    }

    public void setLoaded(boolean v) {
        this.loaded = v;
    }

    public void setPaused(boolean v) {
        this.paused = v;
    }

    /**
     * No clamping: a progress of 40 plus 25 gives 65, and a negative delta lowers it.
     */
    public void addProgress(int delta) {
        this.progress = this.progress + delta;
    }

    public void setConfig(EvaluationInfo cfg) {
        this.config = cfg;
    }

    public AppConfig getStore() {
        return store;
    }

    public void setAppId(String appId) {
        getStore().setAppId(appId);
    }


    /**
     * A missing key yields null from the map, and that null is stored as is.
     */
    public void init(Activity activity, Map<String, String> map) {
        String appSecret = map.get("appSecret");
        String domain = map.get("domain");
        String appId = map.get("appId");
        String hostPackageName = map.get("hostPackageName");
        String hostAppVersion = map.get("hostAppVersion");
        String hostApplicationName = map.get("hostApplicationName");
        getStore().setAppSecret(appSecret);
        getStore().setDomain(domain);
        getStore().setAppId(appId);
        getStore().setAppName(hostApplicationName);
        getStore().setHostAppVersion(hostAppVersion);
        getStore().setHostPackageName(hostPackageName);
        // Without an Activity, only the credentials are stored; storage setup and the config fetch
        // are skipped.
        if (activity != null) {
            ActivityHolder.setActivity(activity);
            SessionStore sessionStore = SessionStore.getInstance();
            // A storage failure is printed and swallowed. fetchConfig still runs, but the model
            // may then lack a uuid.
            try {
                sessionStore.initStorageDir();
                getModel().setUuid(sessionStore.getUuid());
                // Only a non-blank appId overwrites the one SessionStore holds.
                if (!StringUtils.isBlank(appId)) {
                    sessionStore.setAppId(appId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fetchConfig();
        }
    }

    private void fetchConfig() {
        // Marks MqttManager started, so later start2 and restartTimer calls no longer stop at
        // their started check.
        DeepLinkRouter.getInstance().stop();
        System.out.println("Elva init------");
        this.initializationFinished = false;
        // The asset read and saveData run off the calling thread; a failure is only printed and
        // leaves initializationFinished false.
        Thread fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = AssetReader.read(ActivityHolder.getActivity()).content();
                    getModel().saveData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        fetchThread.start();
    }


    public void sendInitRequest() {
        if (null != ActivityHolder.getActivity()) {
            // getExternalFilesDir returns null when external storage is unavailable.
            File getFile = ActivityHolder.getActivity().getExternalFilesDir(null);
            if (getFile != null) {
                // With app id 42, the path ends in /AIHlepSDK/DownloadFiles/42/; the trailing
                // slash lets file names be appended directly.
                String tmpPath = getFile.toString() + "/AIHlepSDK/DownloadFiles/" + ElvaSession.getInstance().getStore().getAppId() + "/";
                getStore().setDownloadPath(tmpPath);
                // Clears earlier messages before routing for the current app id and user id.
                MessageManager.clear();
                MessageRouter.routeMessage(ElvaSession.getInstance().getStore().getAppId(), ElvaSession.getInstance().getSettings().getUserId());
            } else {
                // Without an external directory the path is empty and routing is skipped, but
                // start2 below still runs.
                getStore().setDownloadPath("");
            }

            DeepLinkRouter.getInstance().start2(ActivityHolder.getActivity());
        } else {
            System.out.println("Elva sendInitRequest currentActivity null ----");
        }
    }


    /**
     * The flag is set before the listener runs, so the listener already sees getInitDone as true.
     */
    public void onInitDone() {
        this.initializationFinished = true;
        if (this.initListener != null) {
            this.initListener.onInitialized();
        }
        // notify Unity
        notifyInitDone();
    }

    public void dispatchMessage(String msg) {
        if (this.messageListener != null) {
            this.messageListener.onMessage(msg);
        }
    }

    public void notifyReady() {
        if (this.readyListener != null) {
            this.readyListener.onReady();
        }
    }

    /**
     * notifyStatus and reportStatus share one StatusListener but call its onStatus and onReport
     * callbacks respectively.
     */
    public void notifyStatus(String status) {
        if (this.statusListener != null) {
            this.statusListener.onStatus(status);
        }
    }

    public void reportStatus(String status) {
        if (this.statusListener != null) {
            this.statusListener.onReport(status);
        }
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }


    /**
     * Defaults to false, which keeps triggerPayload from doing anything.
     */
    public static boolean enabled;
    /**
     * Unity receiver object and method names; each is blank by default, which turns off the
     * matching send.
     */
    private String unityTarget = "";
    private String sendTarget = "";
    private String logTarget = "";
    private String initCallback = "";
    private String sendMethod = "";
    private String logMethod = "";
    private String configUrl = "";
    public boolean testMode;


    // sends a message to the Unity receiver
    public void sendToUnity(String json) {
        // The json is dropped in the background or with a blank send target; nothing queues it.
        if (MainLifecycleCallback.inForeground && !StringUtils.isBlank(sendTarget)) {
            try {
                UnityPlayer.UnitySendMessage(sendTarget, sendMethod, json);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendLog(String log) {
        // Like sendToUnity, but for the log target and method.
        if (MainLifecycleCallback.inForeground && !StringUtils.isBlank(logTarget)) {
            try {
                UnityPlayer.UnitySendMessage(logTarget, logMethod, log);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public boolean autoFetch = true;
    public boolean autoInit = true;
    public boolean debugEnabled = false;
    public boolean logEnabled = true;
    public boolean showDialogs = true;
    public boolean connected = false;
    public int retryCount;
    /**
     * Must be above 0 for triggerPayload to act.
     */
    public static long timeoutMillis = 0;

    /**
     * Mutates and returns the map passed in; a null map gives a new empty map, and a map with
     * neither metadata key comes back unchanged. Given hs-custom-metadata holding hs-tags
     * ["VIP","Pay"], MqttManager receives that list, hs-tags becomes "vip,pay" and the inner map
     * is replaced by a JSONObject.
     */
    public HashMap processMetadata(HashMap metadata) {
        HashMap hsMetadata;
        HashMap<String, Object> newMap = new HashMap<String, Object>();
        if (null == metadata) {
            return newMap;
        }
        HashMap hsMetadataMap = (HashMap) metadata.get("hs-custom-metadata");
        HashMap elvaMetadataMap = (HashMap) metadata.get("elva-custom-metadata");
        // elva-custom-metadata is used only when hs-custom-metadata is absent.
        hsMetadata = hsMetadataMap == null ? elvaMetadataMap : hsMetadataMap;
        if (null != hsMetadata) {
            ArrayList faqTypeList = (ArrayList) hsMetadata.get("hs-tags");
            ArrayList elvaFaqTypeList = (ArrayList) hsMetadata.get("elva-tags");
            // A non-empty elva-tags list takes precedence over hs-tags.
            faqTypeList = null == elvaFaqTypeList || elvaFaqTypeList.size() == 0 ? faqTypeList : elvaFaqTypeList;
            if (null != faqTypeList && faqTypeList.size() > 0) {
                MqttManager.setFaqTypeList(faqTypeList);
                // Every element must be a String; otherwise toArray throws ArrayStoreException.
                String[] strings = (String[]) faqTypeList.toArray(new String[faqTypeList.size()]);
                StringBuilder sb4 = new StringBuilder();
                for (int x = 0; x < strings.length; ++x) {
                    if (x > 0) {
                        sb4.append(",");
                    }
                    sb4.append(strings[x].toLowerCase());
                }
                // Written under hs-tags even when the list came from elva-tags.
                hsMetadata.put("hs-tags", sb4.toString());
            }
            // The result is stored under hs-custom-metadata even when it came from
            // elva-custom-metadata, whose own key is left in place.
            metadata.put("hs-custom-metadata", new JSONObject(hsMetadata));
        }
        return metadata;
    }

    // ---- Members the module's other classes use ----

    /** Whether the server asked for the client logs (config "isUploadLog"). */
    public static boolean uploadLogEnabled;

    /** Which stores the session uses; all on by default. */
    public boolean chatEnabled = true;
    public boolean faqEnabled = true;
    public boolean searchEnabled = true;
    /** Progress of the FAQ downloads (FaqInitTask, FaqFirstSyncTask, FaqSecondSyncTask, FaqLoader). */
    public volatile boolean faqInitDone;
    public volatile boolean faqFirstDone;
    public volatile boolean faqSecondDone;
    public volatile boolean faqInitLoaded;
    public volatile boolean faqListLoaded;

    private volatile boolean waiting;

    /** The same session as getInstance(). */
    public static ElvaSession getSession() {
        return getInstance();
    }

    /** The app configuration (getStore()). */
    public AppConfig getAppConfig() {
        return getStore();
    }

    /** The app configuration, as the API's "game" (id and secret). */
    public AppConfig getGameConfig() {
        return getStore();
    }

    /** The current support user (getSettings()). */
    public UserInfo getCurrentUser() {
        return getSettings();
    }

    /** The support domain given at init: the host of the init request. */
    public String getFallbackUrl() {
        return getStore().getDomain();
    }

    /** The support server's host, the target of the network diagnosis. */
    public String getUrl() {
        String host = com.miraro.chatbot.mqtt.MqttManager.getMqttHost();
        // Falls back to the init domain while MqttManager has no host.
        return StringUtils.isBlank(host) ? getStore().getDomain() : host;
    }

    /** True while a sent question waits for its answer. */
    public boolean isQueued() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    /**
     * The config has loaded: the chat may connect (a chat screen connects it when it opens, see
     * ModeSwitchTask), and the session is reported initialized.
     */
    public void startSession() {
        // Marking first means a start2 or restartTimer call made from the InitListener passes
        // their started check.
        com.miraro.chatbot.mqtt.MqttManager.getInstance().markStarted();
        onInitDone();
    }

    /** Sends the collected client logs to the host (sendLog) and clears them. */
    public void flushLogs() {
        for (java.util.HashMap entry : com.miraro.chatbot.utils.Logger.drainLogs()) {
            // Each entry becomes one JSON string and one sendLog call; in the background or with a
            // blank log target, the flushed entries are not delivered.
            sendLog(new org.json.JSONObject(entry).toString());
        }
    }
}
