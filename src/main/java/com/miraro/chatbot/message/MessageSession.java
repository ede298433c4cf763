package com.miraro.chatbot.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's session flags (elvaEnabled: the bot answers; chatOpen: the chat is on screen)
 * and the texts the user sent in it.
 */
public final class MessageSession {
    public static volatile boolean elvaEnabled;
    public static volatile boolean chatOpen;
    private static final List<String> sentTexts = new ArrayList<>();

    private MessageSession() {
    }

    public static void recordSentText(String text) {
        if (text == null) return;
        synchronized (sentTexts) {
            sentTexts.add(text);
        }
    }

    public static List<String> getSentTexts() {
        synchronized (sentTexts) {
            return new ArrayList<>(sentTexts);
        }
    }

    public static void reset() {
        synchronized (sentTexts) {
            sentTexts.clear();
        }
        chatOpen = false;
    }
}
