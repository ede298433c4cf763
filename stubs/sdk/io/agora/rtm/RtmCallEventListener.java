// Stand-in for Agora RTM SDK (call-invitation events of the caller and of the callee); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public interface RtmCallEventListener {
    default void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
    }

    default void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
    }

    default void onLocalInvitationRefused(LocalInvitation invitation, String response) {
    }

    default void onLocalInvitationCanceled(LocalInvitation invitation) {
    }

    default void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
    }

    default void onRemoteInvitationReceived(RemoteInvitation invitation) {
    }

    default void onRemoteInvitationAccepted(RemoteInvitation invitation) {
    }

    default void onRemoteInvitationRefused(RemoteInvitation invitation) {
    }

    default void onRemoteInvitationCanceled(RemoteInvitation invitation) {
    }

    default void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
    }
}
