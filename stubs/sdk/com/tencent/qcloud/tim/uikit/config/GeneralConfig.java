// Stand-in for Tencent TUIKit (general settings: the user's own face URL and nickname, log level); the real SDK loads native code and can't run under Robolectric.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private int logLevel;
    private String userFaceUrl;
    private String userNickname;

    public GeneralConfig() {
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
