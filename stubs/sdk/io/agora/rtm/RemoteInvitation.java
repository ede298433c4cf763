// Stand-in for Agora RTM SDK (a call invitation received from another user: caller, channel, content, response, state); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public class RemoteInvitation {
    static final int INVITATION_RECEIVED = 1;
    static final int REFUSED = 3;
    static final int ACCEPTED = 4;
    static final int CANCELED = 5;

    private final String callerId;
    private final String content;
    private final String channelId;
    private String response;
    int state = INVITATION_RECEIVED;
    final LocalInvitation local;
    final RtmCallManager callee;

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager callee) {
        this.callerId = callerId;
        this.content = local.getContent();
        this.channelId = local.getChannelId();
        this.local = local;
        this.callee = callee;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getState() {
        return state;
    }
}
