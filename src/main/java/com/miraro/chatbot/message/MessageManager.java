package com.miraro.chatbot.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The messages received in this support session before a chat screen showed them; cleared at each init. */
public final class MessageManager {
    private static final List<Map<String, String>> pending = new ArrayList<>();

    private MessageManager() {
    }

    public static void add(Map<String, String> message) {
        synchronized (pending) {
            pending.add(message);
        }
    }

    public static List<Map<String, String>> drain() {
        synchronized (pending) {
            List<Map<String, String>> out = new ArrayList<>(pending);
            pending.clear();
            return out;
        }
    }

    public static void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
