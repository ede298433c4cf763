/*
 * Keeps at most one callback-style MQTT connection to the push server, held in one eager
 * singleton. The enable switch, host, port and force flag are static volatile fields written by
 * configuration code, while the connection and its state string belong to the instance. reconnect
 * is the only method that builds a connection: it drops any old one, asks PushMessageHandler for
 * an MQTT client, connects, and subscribes to the push topic only after the connect succeeds.
 * restart and disconnectWhenNetworkUp both lead into reconnect.
 */
package com.miraro.chatbot.mqtt;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.PushMessageHandler;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * The second MQTT link, to the push server (config "pushServer" = host:port): it subscribes to
 * the client's push topic (TopicBuilder.getPushTopic) and hands each message's text to the
 * session's message listener (the app's unread-count callback). The config code sets the host and
 * port (setPushHost, setPushPort).
 */
public final class MqttManager2 {
    private static volatile boolean enabled;
    private static volatile String host = "";
    private static volatile int port;
    /**
     * Makes the next reconnect tear down even a connected link. reconnect clears it before
     * connecting, so one request forces one reconnect.
     */
    private static volatile boolean forceReconnect;

    private static final MqttManager2 INSTANCE = new MqttManager2();

    private CallbackConnection connection;
    /**
     * Written from connection callbacks outside the lock as well as under it, hence volatile.
     */
    private volatile String state = "disconnect";

    private MqttManager2() {
    }

    public static MqttManager2 getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(boolean on) { enabled = on; }
    /** The push server's host. */
    public static String getPushHost() { return host; }
    public static void setPushHost(String pushHost) { host = pushHost == null ? "" : pushHost; }
    /** The push server's port. */
    public static int getPushPort() { return port; }
    public static void setPushPort(int pushPort) { port = pushPort; }
    public static void setForceReconnect(boolean force) { forceReconnect = force; }

    /** "connected", "connecting" or "disconnect". */
    public String getConnectionState() {
        return state;
    }

    /** Connects when enabled and not connected (or when a reconnect was forced). */
    public synchronized void reconnect() {
        // A "connecting" state does not stop this method, so a call made while a connect is
        // pending replaces that attempt.
        if (!enabled || ("connected".equals(state) && !forceReconnect)) {
            return;
        }
        forceReconnect = false;
        // The lock is reentrant. This leaves state at "disconnect", which is what remains if the
        // client below is null.
        disconnect();
        try {
            String userId = ElvaSession.getInstance().getSettings().getUserId();
            MQTT mqtt = PushMessageHandler.createFaqMqtt(userId, ElvaSession.getInstance().getModel().getDeviceId());
            if (mqtt == null) {
                return;
            }
            final String topic = new TopicBuilder(ElvaSession.getInstance().getSettings().getLanguage(),
                    ElvaSession.getInstance().getAppConfig().getAppId()).getPushTopic();
            state = "connecting";
            final CallbackConnection conn = mqtt.callbackConnection();
            // Set before the listener is attached so that onDisconnected can compare against it.
            connection = conn;
            conn.listener(new Listener() {
                @Override
                public void onConnected() {
                    state = "connected";
                }

                @Override
                public void onDisconnected() {
                    synchronized (MqttManager2.this) {
                        // Only the current connection may mark the link down. A connection already
                        // replaced, whose field disconnect nulled first, finishes its own
                        // disconnect without resetting the new link's state.
                        if (connection == conn) {
                            state = "disconnect";
                        }
                    }
                }

                @Override
                public void onPublish(UTF8Buffer t, Buffer payload, Runnable ack) {
                    // Acknowledges before dispatching, so an exception from the message listener
                    // does not hold back the QoS 1 acknowledgement. The payload is decoded with
                    // the platform default charset.
                    ack.run();
                    ElvaSession.getInstance().dispatchMessage(new String(payload.toByteArray()));
                }

                @Override
                public void onFailure(Throwable value) {
                    state = "disconnect";
                    Logger.logError("Elva", "push mqtt failure: " + value);
                }
            });
            // Subscribing waits for the connect success callback. A subscribe failure is only
            // logged and state stays "connected", so reconnect will not retry it unless forced.
            conn.connect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    state = "connected";
                    conn.subscribe(new Topic[]{new Topic(topic, QoS.AT_LEAST_ONCE)}, new Callback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] value) {
                        }

                        @Override
                        public void onFailure(Throwable value) {
                            Logger.logError("Elva", "push subscribe failed: " + value);
                        }
                    });
                }

                @Override
                public void onFailure(Throwable value) {
                    state = "disconnect";
                    Logger.logError("Elva", "push connect failed: " + value);
                }
            });
        } catch (Exception e) {
            state = "disconnect";
            Logger.logError("Elva", "push mqtt: " + e);
        }
    }

    /** Drops the link and connects again. */
    public void restart() {
        forceReconnect = true;
        reconnect();
    }

    /** The network is back: reconnect a dropped link. */
    public void disconnectWhenNetworkUp() {
        // Also runs while "connecting", so a pending attempt is replaced. reconnect still checks
        // the enable switch.
        if (!"connected".equals(state)) {
            reconnect();
        }
    }

    public synchronized void disconnect() {
        if (connection != null) {
            final CallbackConnection conn = connection;
            // Cleared before the asynchronous disconnect, so this connection's later
            // onDisconnected fails the identity check and leaves state alone.
            connection = null;
            conn.disconnect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                }

                @Override
                public void onFailure(Throwable value) {
                }
            });
        }
        // Reset even when no connection existed.
        state = "disconnect";
    }
}
