/*
 * Holds the support user's identity, the push registration values and the session flags as plain
 * mutable fields, with no validation and no synchronization. Every String field starts as "", the
 * ints at 0 and the booleans at false, so an unset value reads as empty rather than null. Each
 * setter stores its argument unchanged, so a null passed in comes back as null from the matching
 * getter. The showConversationFlag field has two accessor pairs, and a write through either pair
 * is seen by both.
 */
package com.miraro.chatbot.model;

/**
 * The support user as the app sets it (id, name, server, custom data, push token) and the
 * session's flags read from the init config.
 */
public class UserInfo {
    private String userId = "";
    private String userName = "";
    private String displayName = "";
    private String serverId = "";
    private String serverName = "";
    private String parseId = "";
    private String customData = "";
    private String userPic = "";
    /**
     * Read and written both by getShowConversationFlag/setShowConversationFlag and by
     * getFlag/setFlag.
     */
    private String showConversationFlag = "";
    private String language = "";
    private String storedLanguage = "";
    private String playerId = "";
    private String playerName = "";
    /**
     * The push token named in the class comment; pushTypeId below stays 0 until a caller sets it.
     */
    private String token = "";
    private int pushTypeId;
    private int appId;
    /**
     * Each of these three flags stays false until it is set; nothing here derives one flag from
     * another.
     */
    private boolean config;
    private boolean feedbackEnabled;
    private boolean loginRequired;
    private String nickname = "";

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the value as given, including null or blank. Unlike FaqSection's setters, there is no
     * null-to-empty mapping, so callers that concatenate or compare the result must pass non-null
     * values.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getParseId() {
        return parseId;
    }

    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getShowConversationFlag() {
        return showConversationFlag;
    }

    public void setShowConversationFlag(String showConversationFlag) {
        this.showConversationFlag = showConversationFlag;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getStoredLanguage() {
        return storedLanguage;
    }

    public void setStoredLanguage(String storedLanguage) {
        this.storedLanguage = storedLanguage;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A plain int, so an unset value and an explicit 0 cannot be told apart here.
     */
    public int getPushTypeId() {
        return pushTypeId;
    }

    public void setPushTypeId(int pushTypeId) {
        this.pushTypeId = pushTypeId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public boolean getConfig() {
        return config;
    }

    public void setConfig(boolean config) {
        this.config = config;
    }

    /** The showConversationFlag ("1": the chat offers the operator conversation). */
    public String getFlag() {
        return showConversationFlag;
    }

    /**
     * Writes the same field as setShowConversationFlag, so the last call through either setter
     * wins.
     */
    public void setFlag(String flag) {
        this.showConversationFlag = flag;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
