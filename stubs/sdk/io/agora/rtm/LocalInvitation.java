// Stand-in for Agora RTM SDK (a call invitation sent by this user: callee, channel, content, state); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public class LocalInvitation {
    static final int IDLE = 0;
    static final int SENT_TO_REMOTE = 1;
    static final int RECEIVED_BY_REMOTE = 2;
    static final int ACCEPTED_BY_REMOTE = 3;
    static final int REFUSED_BY_REMOTE = 4;
    static final int CANCELED = 5;
    static final int FAILURE = 6;

    private final String calleeId;
    private String content;
    private String channelId;
    String response;
    int state = IDLE;
    RtmCallManager caller;
    RemoteInvitation remote;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }
}
