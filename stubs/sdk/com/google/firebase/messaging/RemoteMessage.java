// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not used here).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** A data message: its key/value payload. */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
