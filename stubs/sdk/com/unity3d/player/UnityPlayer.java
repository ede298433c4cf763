// Stand-in for the Unity engine's UnityPlayer (the support module's Unity hooks; the app is not a Unity game).
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/** Keeps the messages sent to Unity objects (getSentMessages); there is no Unity scene to receive them. */
public class UnityPlayer {
    private static final List<String[]> sent = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sent) {
            sent.add(new String[]{gameObject, method, message});
        }
    }

    public static List<String[]> getSentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
