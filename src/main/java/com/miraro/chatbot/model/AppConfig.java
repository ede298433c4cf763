package com.miraro.chatbot.model;

/**
 * The host app's support configuration: app id, key (secret), domain, host app name/version/package,
 * download dir; baseUrl is the CDN root of the FAQ files and config the raw init config (JSON).
 */
public class AppConfig {
    private String appId = "";
    private String appKey = "";
    private String appSecret = "";
    private String domain = "";
    private String appName = "";
    private String hostAppVersion = "";
    private String hostPackageName = "";
    private String downloadPath = "";
    private String baseUrl = "";
    private String config = "";

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getHostAppVersion() {
        return hostAppVersion;
    }

    public void setHostAppVersion(String hostAppVersion) {
        this.hostAppVersion = hostAppVersion;
    }

    public String getHostPackageName() {
        return hostPackageName;
    }

    public void setHostPackageName(String hostPackageName) {
        this.hostPackageName = hostPackageName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /** The app id (the "game" of the AIHelp API). */
    public String getGameId() {
        return appId;
    }

    /** The app secret (key). */
    public String getSecret() {
        return appSecret != null && !appSecret.isEmpty() ? appSecret : appKey;
    }
}
