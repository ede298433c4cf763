package com.miraro.chatbot.message;

/** True while a support config load is being processed. */
public final class MessageState {
    public static volatile boolean processing;

    private MessageState() {
    }
}
