// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages area's endpoints: users' cards for the conversation list, follows (the friends page),
 * the call history, and gifts charged in coins.
 */
final class MessagesEndpoints {
    private final Store store;

    private MessagesEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        MessagesEndpoints e = new MessagesEndpoints(server.store);
        server.route("GET", "/users/multiple", e::users);
        server.route("GET", "/my/follows", e::follows);
        server.route("POST", "/user/{uid}/follow", e::follow);
        server.route("GET", "/my/calls", e::calls);
        server.route("POST", "/user/setting", e::chargeGift);
    }

    /** Query: uids, user ids joined by "|". The cards of those that are hosts or users, in that order. */
    private Object users(BackendServer.Call c) {
        c.user();
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (String uid : c.param("uids").split("\\|")) {
                if (uid.isEmpty()) continue;
                Host h = store.hosts.get(uid);
                Account a = h == null ? store.byId(uid) : null;
                if (h != null) {
                    list.add(h.card());
                } else if (a != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("userId", a.userId);
                    o.put("userName", a.name);
                    o.put("avatar", a.avatar);
                    o.put("state", 0);
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Query: p, pagesize, and state to keep only hosts in that state (1 online). Newest follow first, blocked left out. */
    private Object follows(BackendServer.Call c) {
        Account me = c.user();
        int state = c.intParam("state", -1);
        List<JSONObject> cards = new ArrayList<>();
        synchronized (store) {
            for (String uid : me.follows) {
                Host h = store.hosts.get(uid);
                if (h == null || me.blocked.contains(uid) || (state >= 0 && h.state != state)) continue;
                cards.add(h.card());
            }
        }
        return page(cards, c);
    }

    private Object follow(BackendServer.Call c) {
        Account me = c.user();
        String uid = c.pathParam("uid");
        synchronized (store) {
            if (!store.hosts.containsKey(uid)) throw new BackendServer.ApiError(404, "no such host");
            me.follows.remove(uid);
            me.follows.add(0, uid);
        }
        return "ok";
    }

    /** Query: p, pagesize. The caller's video calls, newest first, with the other user's card. */
    private Object calls(BackendServer.Call c) {
        Account me = c.user();
        List<JSONObject> items = new ArrayList<>();
        synchronized (store) {
            for (int i = me.calls.size() - 1; i >= 0; i--) {
                Account.CallRecord r = me.calls.get(i);
                Host h = store.hosts.get(r.userId);
                JSONObject o = new JSONObject(true);
                o.put("userId", r.userId);
                o.put("userName", h == null ? r.userId : h.userName);
                o.put("avatar", h == null ? "" : h.avatar);
                o.put("state", h == null ? 0 : h.state);
                o.put("time", r.time);
                o.put("duration", r.duration);
                items.add(o);
            }
        }
        return page(items, c);
    }

    /**
     * Form: key (a gift's id), value (the receiver's id) and, in a call, extra (the receiver, value
     * being the room). Takes the gift's price from the caller's coins and records it; code 402 when
     * they have too few.
     */
    private Object chargeGift(BackendServer.Call c) {
        Account me = c.user();
        JSONObject gift = gift(c.param("key"));
        if (gift == null) throw new BackendServer.ApiError(400, "no such gift");
        int price = gift.getIntValue("gemsPrice");
        synchronized (store) {
            if (me.gems < price) throw new BackendServer.ApiError(402, "not enough coins");
            me.gems -= price;
            Account.CoinRecord r = new Account.CoinRecord();
            r.type = 1;
            r.time = System.currentTimeMillis() / 1000L;
            r.toUid = c.param("extra").isEmpty() ? c.param("value") : c.param("extra");
            r.coins = price;
            me.coinRecords.add(r);
        }
        return "ok";
    }

    private JSONObject gift(String id) {
        if (store.propCategories == null || id.isEmpty()) return null;
        for (int i = 0; i < store.propCategories.size(); i++) {
            JSONArray props = store.propCategories.getJSONObject(i).getJSONArray("vpbProps");
            for (int j = 0; props != null && j < props.size(); j++) {
                if (id.equals(props.getJSONObject(j).getString("id"))) return props.getJSONObject(j);
            }
        }
        return null;
    }

    private static JSONObject page(List<JSONObject> all, BackendServer.Call c) {
        int page = Math.max(1, c.intParam("p", 1));
        int size = Math.max(1, c.intParam("pagesize", 20));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        return o;
    }
}
