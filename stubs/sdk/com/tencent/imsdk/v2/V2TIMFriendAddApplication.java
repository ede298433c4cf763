// Stand-in for Tencent IM SDK (a friend request for one user id); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private final String userID;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
