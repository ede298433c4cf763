package com.miraro.chatbot.message;

/** The app and user whose messages this session receives (set at init). */
public final class MessageRouter {
    private static volatile String appId = "";
    private static volatile String userId = "";

    private MessageRouter() {
    }

    public static void routeMessage(String app, String user) {
        appId = app == null ? "" : app;
        userId = user == null ? "" : user;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }
}
