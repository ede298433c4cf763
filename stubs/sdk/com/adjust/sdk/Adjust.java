// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which is not served: keeps the config and the tracked events in memory; nothing is sent.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Events are recorded only once the SDK has been created, as the real one drops them before. */
    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null && event != null) {
            trackedEvents.add(event);
        }
    }

    /** The events tracked in this process, oldest first. */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
