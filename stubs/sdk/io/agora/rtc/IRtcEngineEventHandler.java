// Stand-in for Agora RTC SDK (engine events: joining and leaving, remote users, connection state, call statistics); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /** Call statistics; totalDuration is the number of seconds since joining the channel. */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
