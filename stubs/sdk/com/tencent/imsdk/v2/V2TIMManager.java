// Stand-in for Tencent IM SDK (login state, self profile, one-to-one messages delivered to this process's listeners); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One user is logged in per process. A message goes to the in-process mailbox of its receiver:
 * when the receiver is the logged-in user it reaches the registered listeners at once, otherwise
 * it waits and reaches them when that user logs in here. Callbacks run on the caller's thread
 * before the call returns.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final List<V2TIMSimpleMsgListener> simpleListeners = new CopyOnWriteArrayList<>();
    /** user id -> profile, as this process has seen it */
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** receiver id -> messages waiting for that user to log in here */
    private final Map<String, List<V2TIMMessage>> mailbox = new HashMap<>();
    private final AtomicLong nextMsgId = new AtomicLong(1);

    private volatile boolean initialized;
    private volatile String loginUser;
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    /** Returns false, and stays uninitialised, for a missing context or an app id of 0 or less. */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null || sdkAppID <= 0) return false;
        initialized = true;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        List<V2TIMMessage> waiting;
        synchronized (this) {
            if (userID.equals(loginUser) && loginStatus == V2TIM_STATUS_LOGINED) {
                waiting = new ArrayList<>();
            } else {
                loginStatus = V2TIM_STATUS_LOGINING;
                loginUser = userID;
                profileOf(userID);
                loginStatus = V2TIM_STATUS_LOGINED;
                List<V2TIMMessage> queued = mailbox.remove(userID);
                waiting = queued == null ? new ArrayList<>() : queued;
            }
        }
        callback.onSuccess();
        for (V2TIMMessage msg : waiting) deliver(msg);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
        }
        if (callback != null) callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleListeners.contains(listener)) simpleListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.remove(listener);
    }

    /** Updates only the fields set on info. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        synchronized (this) {
            V2TIMUserFullInfo profile = profileOf(me);
            if (info.getNickName() != null) profile.setNickname(info.getNickName());
            if (info.getFaceUrl() != null) profile.setFaceUrl(info.getFaceUrl());
            if (info.getSelfSignature() != null) profile.setSelfSignature(info.getSelfSignature());
        }
        if (callback != null) callback.onSuccess();
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (text == null || text.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "text is empty");
            return null;
        }
        return send(userID, new V2TIMTextElem(text), null, callback);
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (customData == null || customData.length == 0) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "custom data is empty");
            return null;
        }
        return send(userID, null, new V2TIMCustomElem(customData), callback);
    }

    private String send(String userID, V2TIMTextElem text, V2TIMCustomElem custom,
                        V2TIMValueCallback<V2TIMMessage> callback) {
        String me = loginUser;
        if (me == null) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (userID == null || userID.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "receiver is empty");
            return null;
        }
        V2TIMMessage msg = post(me, userID, text, custom, callback);
        return msg.getMsgID();
    }

    /**
     * Files a message from sender to receiver: in the logged-in sender's conversation, then
     * delivered at once to a logged-in receiver or kept in the receiver's mailbox.
     */
    private V2TIMMessage post(String sender, String receiver, V2TIMTextElem text, V2TIMCustomElem custom,
                              V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg;
        boolean toLoggedIn = receiver.equals(loginUser);
        synchronized (this) {
            V2TIMUserFullInfo profile = profileOf(sender);
            msg = new V2TIMMessage(sender + "-" + nextMsgId.getAndIncrement(), sender, receiver,
                    profile.getNickName(), profile.getFaceUrl(), text, custom);
            if (!toLoggedIn) mailbox.computeIfAbsent(receiver, k -> new ArrayList<>()).add(msg);
        }
        if (sender.equals(loginUser) && !toLoggedIn) V2TIMConversationManager.INSTANCE.record(sender, receiver, msg, false);
        if (callback != null) callback.onSuccess(msg);
        if (toLoggedIn) deliver(msg);
        return msg;
    }

    /**
     * A test's own call, standing for another user's app (a host's side): senderID sends text to
     * receiverID as that app would.
     */
    public V2TIMMessage sendC2CTextMessageAs(String senderID, String text, String receiverID) {
        return post(senderID, receiverID, new V2TIMTextElem(text), null, null);
    }

    /** A test's own call: senderID sends a custom message (its bytes) to receiverID. */
    public V2TIMMessage sendC2CCustomMessageAs(String senderID, byte[] data, String receiverID) {
        return post(senderID, receiverID, null, new V2TIMCustomElem(data), null);
    }

    /** A test's own call: the messages sent to userID (a user not logged in here) so far, oldest first. */
    public synchronized List<V2TIMMessage> getMailbox(String userID) {
        List<V2TIMMessage> waiting = mailbox.get(userID);
        return waiting == null ? new ArrayList<>() : new ArrayList<>(waiting);
    }

    /** Hands a message to the logged-in receiver: conversation, then message listeners. */
    private void deliver(V2TIMMessage msg) {
        String me = loginUser;
        if (me == null || !me.equals(msg.getReceiver())) return;
        V2TIMConversationManager.INSTANCE.record(me, msg.getSender(), msg, true);
        V2TIMMessageManager.INSTANCE.dispatch(msg);
        V2TIMUserInfo sender = new V2TIMUserInfo(msg.getSender(), msg.getNickName(), msg.getFaceUrl());
        for (V2TIMSimpleMsgListener l : simpleListeners) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                l.onRecvC2CTextMessage(msg.getMsgID(), sender, msg.getTextElem().getText());
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                l.onRecvC2CCustomMessage(msg.getMsgID(), sender, msg.getCustomElem().getData());
            }
        }
    }

    private V2TIMUserFullInfo profileOf(String userID) {
        return profiles.computeIfAbsent(userID, id -> {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setUserID(id);
            return info;
        });
    }
}
