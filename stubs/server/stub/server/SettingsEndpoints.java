// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The settings area's endpoints: the caller's block list and complaints. */
final class SettingsEndpoints {
    private final Store store;

    private SettingsEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        SettingsEndpoints e = new SettingsEndpoints(server.store);
        server.route("GET", "/my/blacklists", e::blacklist);
        server.route("POST", "/user/{uid}/unblacklist", e::unblock);
        server.route("POST", "/flag-as-inappropriate", e::complaint);
        // Until the host detail's block lands: puts uid on the caller's block list.
        server.route("POST", "/user/{uid}/blacklist", e::block);
    }

    /** The users the caller blocked, as {items: [User]}; ids no account or host has are left out. */
    private Object blacklist(BackendServer.Call c) {
        Account me = c.user();
        JSONArray items = new JSONArray();
        synchronized (store) {
            for (String id : me.blocked) {
                Account other = store.byId(id);
                if (other == null) continue;
                JSONObject u = new JSONObject(true);
                u.put("userId", other.userId);
                u.put("userName", other.name);
                u.put("avatar", other.avatar);
                u.put("state", 0);
                items.add(u);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        return o;
    }

    /** Puts uid (a known user) on the caller's block list; answers the uid. */
    private Object block(BackendServer.Call c) {
        Account me = c.user();
        String uid = c.pathParam("uid");
        if (store.byId(uid) == null) throw new BackendServer.ApiError(404, "user not found");
        synchronized (store) {
            if (!me.blocked.contains(uid)) me.blocked.add(uid);
        }
        return uid;
    }

    /** Takes uid off the caller's block list; answers the uid. */
    private Object unblock(BackendServer.Call c) {
        Account me = c.user();
        String uid = c.pathParam("uid");
        synchronized (store) {
            if (!me.blocked.remove(uid)) throw new BackendServer.ApiError(404, "user not blocked");
        }
        return uid;
    }

    /** Form: index (the reason, 1-7), description. Recorded in the caller's complaints. */
    private Object complaint(BackendServer.Call c) {
        Account me = c.user();
        Account.Complaint complaint = new Account.Complaint();
        complaint.reason = c.intParam("index", 0);
        complaint.description = c.param("description");
        synchronized (store) {
            me.complaints.add(complaint);
        }
        return "ok";
    }
}
