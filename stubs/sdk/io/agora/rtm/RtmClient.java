// Stand-in for Agora RTM SDK (login state per user id, peer messages and call invitations between clients of this process); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Clients of this process that are logged in reach each other by user id; a peer that is not
 * logged in here is unreachable. Results and events are posted to the main looper, as the real
 * SDK delivers them asynchronously; under Robolectric they run when the main looper is idled.
 */
public class RtmClient {
    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_STATE_ABORTED = 5;
    private static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    private static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    private static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;
    static final int ERR_INVALID_ARGUMENT = 3;
    private static final int ERR_ALREADY_LOGIN = 8;
    private static final int ERR_PEER_UNREACHABLE = 3;
    static final int ERR_NOT_LOGGED_IN = 102;

    /** user id -> the client logged in as that user */
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();

    private final Context context;
    private final String appId;
    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String userId;
    private String token;

    private RtmClient(Context context, String appId, RtmClientListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtmClient.createInstance needs a context and an app id");
        }
        return new RtmClient(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId, listener);
    }

    /** A second login of the same user id elsewhere in this process aborts this one. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmClient kicked;
        synchronized (RtmClient.class) {
            if (userId == null || userId.trim().isEmpty()) {
                fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
                return;
            }
            if (this.userId != null) {
                fail(callback, ERR_ALREADY_LOGIN, "already logged in");
                return;
            }
            kicked = ONLINE.put(userId, this);
            if (kicked != null) kicked.userId = null;
            this.userId = userId;
            // The token is stored but never checked, so any value, even null, logs in here,
            // whereas the Agora SDK refuses an invalid or expired token when the project uses
            // token authentication.
            this.token = token;
        }
        if (kicked != null && kicked.listener != null) {
            kicked.post(() -> kicked.listener.onConnectionStateChanged(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN));
        }
        succeed(callback);
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS));
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            ONLINE.remove(userId, this);
            userId = null;
            token = null;
        }
        succeed(callback);
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT));
        }
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (token == null || token.isEmpty()) {
                fail(callback, ERR_INVALID_ARGUMENT, "empty token");
                return;
            }
            this.token = token;
        }
        succeed(callback);
    }

    public RtmMessage createMessage() {
        return new RtmMessage("");
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    /**
     * The options are ignored, so a peer that is not online always fails as unreachable, whereas
     * the Agora SDK with offline messaging enabled can keep the message on its server for that
     * peer and report it as cached.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        String from;
        RtmClient peer;
        synchronized (RtmClient.class) {
            from = userId;
            peer = peerId == null ? null : ONLINE.get(peerId);
        }
        if (from == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peerId == null || peerId.isEmpty() || message == null) {
            fail(callback, ERR_INVALID_ARGUMENT, "invalid peer id or message");
            return;
        }
        if (peer == null) {
            fail(callback, ERR_PEER_UNREACHABLE, "peer " + peerId + " is not online");
            return;
        }
        RtmMessage copy = new RtmMessage(message.getText());
        if (peer.listener != null) peer.post(() -> peer.listener.onMessageReceived(copy, from));
        succeed(callback);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public void release() {
        synchronized (RtmClient.class) {
            if (userId != null) ONLINE.remove(userId, this);
            userId = null;
            token = null;
        }
    }

    String userId() {
        synchronized (RtmClient.class) {
            return userId;
        }
    }

    static RtmClient online(String userId) {
        synchronized (RtmClient.class) {
            return userId == null ? null : ONLINE.get(userId);
        }
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    void succeed(ResultCallback<Void> callback) {
        if (callback != null) post(() -> callback.onSuccess(null));
    }

    void fail(ResultCallback<Void> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onFailure(new ErrorInfo(code, desc)));
    }
}
