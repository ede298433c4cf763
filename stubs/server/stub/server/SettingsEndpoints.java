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
    }

    /** The users the caller blocked (hosts or users), as {items: [User]}; unknown ids are left out. */
    private Object blacklist(BackendServer.Call c) {
        Account me = c.user();
        JSONArray items = new JSONArray();
        synchronized (store) {
            for (String id : me.blocked) {
                Host host = store.hosts.get(id);
                Account other = store.byId(id);
                if (host == null && other == null) continue;
                JSONObject u = new JSONObject(true);
                u.put("userId", id);
                u.put("userName", host != null ? host.userName : other.name);
                u.put("avatar", host != null ? host.avatar : other.avatar);
                u.put("state", host != null ? host.state : 0);
                items.add(u);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        return o;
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
