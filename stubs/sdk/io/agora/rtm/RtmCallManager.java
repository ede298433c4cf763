// Stand-in for Agora RTM SDK (call invitations between clients of this process: send, cancel, accept, refuse); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public class RtmCallManager {
    private static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;

    private final RtmClient client;
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        String me = client.userId();
        if (me == null) {
            client.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (invitation == null || invitation.getCalleeId() == null || invitation.getCalleeId().isEmpty()
                || invitation.state != LocalInvitation.IDLE) {
            client.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "invalid or already sent invitation");
            return;
        }
        invitation.caller = this;
        invitation.state = LocalInvitation.SENT_TO_REMOTE;
        client.succeed(callback);
        RtmClient callee = RtmClient.online(invitation.getCalleeId());
        // Only clients logged in within this process can be reached, so any other callee ends in
        // onLocalInvitationFailure with peer offline right after the success callback.
        if (callee == null) {
            invitation.state = LocalInvitation.FAILURE;
            emit(l -> l.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE));
            return;
        }
        RtmCallManager calleeManager = callee.getRtmCallManager();
        RemoteInvitation remote = new RemoteInvitation(me, invitation, calleeManager);
        invitation.remote = remote;
        // From here the invitation stays pending until it is cancelled, accepted or refused.
        // Nothing expires it, whereas real RTM fails an unanswered invitation after a timeout.
        invitation.state = LocalInvitation.RECEIVED_BY_REMOTE;
        calleeManager.emit(l -> l.onRemoteInvitationReceived(remote));
        emit(l -> l.onLocalInvitationReceivedByPeer(invitation));
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || invitation.caller != this
                || (invitation.state != LocalInvitation.SENT_TO_REMOTE && invitation.state != LocalInvitation.RECEIVED_BY_REMOTE)) {
            client.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "invitation is not pending");
            return;
        }
        invitation.state = LocalInvitation.CANCELED;
        client.succeed(callback);
        emit(l -> l.onLocalInvitationCanceled(invitation));
        RemoteInvitation remote = invitation.remote;
        if (remote != null) {
            remote.state = RemoteInvitation.CANCELED;
            remote.callee.emit(l -> l.onRemoteInvitationCanceled(remote));
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> callback, boolean accept) {
        if (client.userId() == null) {
            client.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (invitation == null || invitation.callee != this || invitation.state != RemoteInvitation.INVITATION_RECEIVED) {
            client.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "invitation is not pending");
            return;
        }
        LocalInvitation local = invitation.local;
        invitation.state = accept ? RemoteInvitation.ACCEPTED : RemoteInvitation.REFUSED;
        local.state = accept ? LocalInvitation.ACCEPTED_BY_REMOTE : LocalInvitation.REFUSED_BY_REMOTE;
        local.response = invitation.getResponse();
        client.succeed(callback);
        if (accept) {
            emit(l -> l.onRemoteInvitationAccepted(invitation));
            local.caller.emit(l -> l.onLocalInvitationAccepted(local, local.response));
        } else {
            emit(l -> l.onRemoteInvitationRefused(invitation));
            local.caller.emit(l -> l.onLocalInvitationRefused(local, local.response));
        }
    }

    private interface Event {
        void fire(RtmCallEventListener listener);
    }

    private void emit(Event event) {
        client.post(() -> {
            RtmCallEventListener l = listener;
            if (l != null) event.fire(l);
        });
    }
}
