package com.tencent.qcloud.tim.uikit.config;

/**
 * The kit's general settings: the log level, the user's own face URL and the user's nickname.
 */
public class GeneralConfig {
    private int logLevel;
    private String userFaceUrl;
    private String userNickname;

    public GeneralConfig() {
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    /** The user's own face, which their message rows show. */
    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserNickname() {
        return userNickname;
    }
}
