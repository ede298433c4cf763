// Stand-in for the Adjust SDK's AdjustEventSuccess (com.adjust.sdk:adjust-android, not served).
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;
    public String message;

    @Override
    public String toString() {
        return "Event Success msg:" + message + " evtk:" + eventToken;
    }
}
