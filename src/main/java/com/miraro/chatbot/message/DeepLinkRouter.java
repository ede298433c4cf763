package com.miraro.chatbot.message;

/**
 * State of the login reply's replay of unread answers (LoginRequest): enabled turns the replay on,
 * handled marks that it ran for this session, refreshing that the FAQ list is being reloaded.
 */
public final class DeepLinkRouter {
    public static volatile boolean enabled;
    public static volatile boolean handled;
    public static volatile boolean refreshing;

    private DeepLinkRouter() {
    }
}
