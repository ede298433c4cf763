package com.miraro.chatbot.aihelp.listener;

/** Called with each message (JSON) the support server sends. */
public interface MessageListener {
    void onMessage(String msg);
}
