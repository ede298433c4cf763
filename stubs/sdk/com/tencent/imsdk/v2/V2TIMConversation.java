// Stand-in for Tencent IM SDK (a one-to-one conversation of the logged-in user: peer, unread count, messages); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String userID;
    private String showName;
    private String faceUrl;
    private int unreadCount;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    static String idFor(String userID) {
        return "c2c_" + userID;
    }

    public String getConversationID() {
        return idFor(userID);
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's nickname as last seen on an incoming message, else the user id. */
    public String getShowName() {
        return showName == null || showName.isEmpty() ? userID : showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void add(V2TIMMessage msg, boolean incoming) {
        messages.add(msg);
        if (incoming) {
            unreadCount++;
            if (msg.getNickName() != null) showName = msg.getNickName();
            if (msg.getFaceUrl() != null) faceUrl = msg.getFaceUrl();
        }
    }

    void markRead() {
        unreadCount = 0;
    }

    long lastTime() {
        V2TIMMessage last = getLastMessage();
        return last == null ? 0L : last.getTimestamp();
    }
}
