// Stand-in for the Adjust SDK's AdjustEventFailure (com.adjust.sdk:adjust-android, not served).
package com.adjust.sdk;

public class AdjustEventFailure {
    public String eventToken;
    public String message;

    @Override
    public String toString() {
        return "Event Failure msg:" + message + " evtk:" + eventToken;
    }
}
