// Stand-in for Agora RTM SDK (client events: connection state, peer messages, token expiry); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public interface RtmClientListener {
    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onMessageReceived(RtmMessage message, String peerId) {
    }

    default void onTokenExpired() {
    }
}
