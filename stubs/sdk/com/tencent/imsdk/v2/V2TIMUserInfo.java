// Stand-in for Tencent IM SDK (a user's public profile as carried by messages); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMUserInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
