// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/** What the app's background parts call: heartbeat, latest release, push token, auto-call host, install referrer. */
final class BackgroundEndpoints {
    private final Store store;

    private BackgroundEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        BackgroundEndpoints e = new BackgroundEndpoints(server.store);
        server.route("POST", "/account/heartbeat", e::heartbeat);
        server.route("GET", "/latest", e::latest);
        server.route("POST", "/device/token", e::pushToken);
        server.route("GET", "/chat/video/autocall", e::autoCall);
        server.route("POST", "/firebase/rewarded-referral", e::referral);
    }

    /** Counts the caller's heartbeats and keeps the time of the last one. */
    private Object heartbeat(BackendServer.Call c) {
        Account me = c.user();
        synchronized (store) {
            me.heartbeats++;
            me.lastHeartbeat = System.currentTimeMillis();
        }
        return "ok";
    }

    /** Query: package (and debug, not used). The release published for the package; none: null data. */
    private Object latest(BackendServer.Call c) {
        synchronized (store) {
            JSONObject release = store.releases.getJSONObject(c.param("package"));
            return release == null ? null : new JSONObject(release);
        }
    }

    /** Form: token. Keeps the device's push token for the caller. */
    private Object pushToken(BackendServer.Call c) {
        Account me = c.user();
        String token = c.param("token");
        if (token.isEmpty()) throw new BackendServer.ApiError(400, "missing token");
        synchronized (store) {
            me.pushToken = token;
        }
        return "ok";
    }

    /**
     * A host to call the caller: online, not blocked by them, and the one offered to them the fewest
     * times (in seed order on a tie); code 404 when no host is online.
     */
    private Object autoCall(BackendServer.Call c) {
        Account me = c.user();
        synchronized (store) {
            Host pick = null;
            int fewest = Integer.MAX_VALUE;
            for (Host h : store.hosts.values()) {
                if (h.state != 1 || me.blocked.contains(h.userId)) continue;
                int offered = Collections.frequency(me.autoCalls, h.userId);
                if (offered < fewest) {
                    pick = h;
                    fewest = offered;
                }
            }
            if (pick == null) throw new BackendServer.ApiError(404, "no host online");
            me.autoCalls.add(pick.userId);
            return pick.card();
        }
    }

    /** Form: params (the store's install referrer). Kept in the caller's referrals. */
    private Object referral(BackendServer.Call c) {
        Account me = c.user();
        synchronized (store) {
            me.referrals.add(c.param("params"));
        }
        return "ok";
    }
}
