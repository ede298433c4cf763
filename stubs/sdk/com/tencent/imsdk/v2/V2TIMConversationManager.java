// Stand-in for Tencent IM SDK (keeps each user's one-to-one conversations in-process, newest first); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    /** owner user id -> (conversation id -> conversation) */
    private final Map<String, Map<String, V2TIMConversation>> byOwner = new HashMap<>();
    private V2TIMConversationListener listener;

    private V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (nextSeq < 0 || count <= 0) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
            return;
        }
        List<V2TIMConversation> all;
        synchronized (this) {
            // Only conversations recorded in this process are listed, unlike the real SDK, which
            // also syncs the conversation list from Tencent's IM servers.
            all = new ArrayList<>(conversationsOf(me).values());
        }
        // newest first; a stable sort keeps equal times in creation order
        all.sort((a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(
                new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            conversationsOf(me).remove(conversationID);
        }
        if (callback != null) callback.onSuccess();
    }

    /** Files a message into the owner's conversation with peer and tells the listener. */
    void record(String owner, String peer, V2TIMMessage msg, boolean incoming) {
        boolean created;
        V2TIMConversation conversation;
        synchronized (this) {
            Map<String, V2TIMConversation> map = conversationsOf(owner);
            String id = V2TIMConversation.idFor(peer);
            conversation = map.get(id);
            created = conversation == null;
            if (created) {
                conversation = new V2TIMConversation(peer);
                map.put(id, conversation);
            }
            conversation.add(msg, incoming);
        }
        notify(owner, conversation, created);
    }

    void markRead(String owner, String peer) {
        V2TIMConversation conversation;
        synchronized (this) {
            conversation = conversationsOf(owner).get(V2TIMConversation.idFor(peer));
            if (conversation == null || conversation.getUnreadCount() == 0) return;
            conversation.markRead();
        }
        notify(owner, conversation, false);
    }

    void deleteMessages(String owner, List<V2TIMMessage> messages) {
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (this) {
            for (V2TIMConversation conversation : conversationsOf(owner).values()) {
                if (conversation.messages.removeAll(messages)) changed.add(conversation);
            }
        }
        for (V2TIMConversation conversation : changed) notify(owner, conversation, false);
    }

    /** The owner's messages with peer, oldest first (a copy); empty when they have none. */
    synchronized List<V2TIMMessage> messagesWith(String owner, String peer) {
        V2TIMConversation conversation = conversationsOf(owner).get(V2TIMConversation.idFor(peer));
        return conversation == null ? new ArrayList<>() : new ArrayList<>(conversation.messages);
    }

    private Map<String, V2TIMConversation> conversationsOf(String owner) {
        return byOwner.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private void notify(String owner, V2TIMConversation conversation, boolean created) {
        V2TIMConversationListener l = listener;
        if (l == null || !owner.equals(V2TIMManager.getInstance().getLoginUser())) return;
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        if (created) {
            l.onNewConversation(list);
        } else {
            l.onConversationChanged(list);
        }
    }
}
