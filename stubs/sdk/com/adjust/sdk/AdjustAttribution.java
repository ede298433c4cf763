// Stand-in for the Adjust SDK's AdjustAttribution (com.adjust.sdk:adjust-android, not served).
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String network;

    @Override
    public String toString() {
        return "tt:" + trackerToken + " nt:" + network;
    }
}
