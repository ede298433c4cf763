// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging needs Google Play services and a Firebase project).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Hands out one registration token per process (a test may set another) and keeps the topics the
 * app subscribed to. Nothing is sent anywhere. Tasks are the real play-services-tasks ones, already
 * complete.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String token = "fcm-" + UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Sets the token that getToken hands out (tests). */
    public static void setTestToken(String newToken) {
        token = newToken;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** Fails, as the real one does, for a topic name that is null or not [a-zA-Z0-9-_.~%]+. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed so far (tests). */
    public Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
