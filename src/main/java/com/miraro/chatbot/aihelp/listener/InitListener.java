package com.miraro.chatbot.aihelp.listener;

/** Called once the support session has initialized. */
public interface InitListener {
    void onInitialized();
}
