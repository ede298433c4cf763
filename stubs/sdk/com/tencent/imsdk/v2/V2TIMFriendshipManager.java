// Stand-in for Tencent IM SDK (keeps each logged-in user's friend list in-process); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    /** owner user id -> friend user ids */
    private final Map<String, Set<String>> friends = new HashMap<>();

    private V2TIMFriendshipManager() {
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id = application == null ? null : application.getUserID();
        if (id == null || id.isEmpty()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "empty user id");
            return;
        }
        synchronized (this) {
            friends.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(id);
        }
        if (callback != null) callback.onSuccess(new V2TIMFriendOperationResult(id, 0, "OK"));
    }

    /** A test's own call: the user ids that owner has added as friends. */
    public synchronized Set<String> getFriendsOf(String owner) {
        Set<String> ids = friends.get(owner);
        return ids == null ? new LinkedHashSet<>() : new LinkedHashSet<>(ids);
    }
}
