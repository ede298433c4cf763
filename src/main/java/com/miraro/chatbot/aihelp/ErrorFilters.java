package com.miraro.chatbot.aihelp;

/** Filters of the network diagnosis. */
public final class ErrorFilters {
    private ErrorFilters() {
    }

    /** Decides whether a diagnosed host (slow ping or trace) is shown to the user. */
    public interface ErrorFilter {
        boolean accept(String host);
    }
}
