package com.tencent.qcloud.tim.uikit.ue08ud2a;

/**
 * The kit's general settings, under the obfuscated names TimSdk calls: හଢຣ(int) sets the log
 * level, ഗຣ(String) the user's own face URL and ଞຣ(String) the user's nickname.
 */
public class ud17uea3 {
    private int logLevel;
    private String userFaceUrl;
    private String userNickname;

    public ud17uea3() {
    }

    public void හଢຣ(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void ഗຣ(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    /** The user's own face, which their message rows show. */
    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void ଞຣ(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserNickname() {
        return userNickname;
    }
}
