package com.miraro.chatbot.aihelp.listener;

/** Session status changes (onStatus) and status reports (onReport). */
public interface StatusListener {
    void onStatus(String status);

    void onReport(String status);
}
