package com.miraro.chatbot.aihelp.listener;

/** Called when the support screens are ready. */
public interface ReadyListener {
    void onReady();
}
