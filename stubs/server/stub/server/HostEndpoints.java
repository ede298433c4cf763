// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The hosts' endpoints: lists by language, search, profile, albums, video purchase, report and block. */
final class HostEndpoints {
    private final Store store;

    private HostEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        HostEndpoints e = new HostEndpoints(server.store);
        server.route("GET", "/anchors", e::anchors);
        server.route("GET", "/anchors/price", e::prices);
        server.route("GET", "/search", e::search);
        server.route("GET", "/users/{uid}", e::user);
        server.route("GET", "/user/{uid}/albums", e::albums);
        server.route("POST", "/anchor/purchase", e::purchaseVideo);
        server.route("POST", "/user/{uid}/report", e::report);
        server.route("POST", "/user/{uid}/blacklist", e::block);
    }

    /** Query: l (a tab key: "all" or a language), p (page from 1), pagesize. Blocked hosts are left out. */
    private Object anchors(BackendServer.Call c) {
        Account me = c.user();
        String language = c.param("l");
        List<JSONObject> cards = new ArrayList<>();
        synchronized (store) {
            for (Host h : store.hosts.values()) {
                if (me.blocked.contains(h.userId)) continue;
                if (language.isEmpty() || language.equals("all") || h.speaks(language)) cards.add(h.card());
            }
        }
        return page(cards, c);
    }

    /** Every host's per-minute video-chat price: {"items": [{uid, videoChatPrice}]}. */
    private Object prices(BackendServer.Call c) {
        c.user();
        JSONArray items = new JSONArray();
        synchronized (store) {
            for (Host h : store.hosts.values()) {
                JSONObject o = new JSONObject(true);
                o.put("uid", h.userId);
                o.put("videoChatPrice", h.videoChatPrice);
                items.add(o);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        return o;
    }

    /** Query: q (part of a name, or an id), p, pagesize. An empty q finds no one. */
    private Object search(BackendServer.Call c) {
        Account me = c.user();
        String q = c.param("q").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> cards = new ArrayList<>();
        synchronized (store) {
            for (Host h : store.hosts.values()) {
                if (me.blocked.contains(h.userId)) continue;
                if (q.isEmpty()) break;
                if (h.userId.equals(q) || h.userName.toLowerCase(Locale.ROOT).contains(q)) cards.add(h.card());
            }
        }
        return page(cards, c);
    }

    private Object user(BackendServer.Call c) {
        c.user();
        return host(c.pathParam("uid")).detail();
    }

    /** Query: type ("photo" or "video"), p, pagesize. A locked video's url is given once bought, or to VIPs. */
    private Object albums(BackendServer.Call c) {
        Account me = c.user();
        Host h = host(c.pathParam("uid"));
        List<JSONObject> items = new ArrayList<>();
        synchronized (store) {
            if (c.param("type").equals("video")) {
                for (Host.Video v : h.videos) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", v.id);
                    o.put("uid", h.userId);
                    boolean open = v.locked == 0 || me.vip || me.boughtVideos.contains(v.id);
                    o.put("url", open ? v.url : "");
                    o.put("thumbnail", v.thumbnail);
                    o.put("locked", v.locked);
                    o.put("coins", v.coins);
                    items.add(o);
                }
            } else {
                for (int i = 0; i < h.photos.size(); i++) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", h.userId + "-p" + (i + 1));
                    o.put("url", h.photos.get(i));
                    items.add(o);
                }
            }
        }
        return page(items, c);
    }

    /** Form: userId, videoId. Takes the video's coins from the caller's gems (VIPs pay none); data: the url. */
    private Object purchaseVideo(BackendServer.Call c) {
        Account me = c.user();
        Host h = host(c.param("userId"));
        synchronized (store) {
            for (Host.Video v : h.videos) {
                if (!v.id.equals(c.param("videoId"))) continue;
                if (v.locked == 1 && !me.vip && !me.boughtVideos.contains(v.id)) {
                    if (me.gems < v.coins) throw new BackendServer.ApiError(402, "not enough coins");
                    me.gems -= v.coins;
                    me.boughtVideos.add(v.id);
                }
                return v.url;
            }
        }
        throw new BackendServer.ApiError(404, "video not found");
    }

    /** Form: reasonid (0-3), reason (text). */
    private Object report(BackendServer.Call c) {
        c.user();
        Host h = host(c.pathParam("uid"));
        int reason = c.intParam("reasonid", -1);
        if (reason < 0 || reason > 3) throw new BackendServer.ApiError(400, "pick a reason");
        synchronized (store) {
            h.reports++;
            h.reportReasons.add(reason + ":" + c.param("reason"));
        }
        return "reported";
    }

    private Object block(BackendServer.Call c) {
        Account me = c.user();
        String uid = c.pathParam("uid");
        if (store.hosts.get(uid) == null && store.byId(uid) == null) throw new BackendServer.ApiError(404, "user not found");
        synchronized (store) {
            if (!me.blocked.contains(uid)) me.blocked.add(uid);
        }
        return "blocked";
    }

    private Host host(String uid) {
        Host h = store.hosts.get(uid);
        if (h == null) throw new BackendServer.ApiError(404, "user not found");
        return h;
    }

    /** {"items": [...]} of page p (from 1) of pagesize items; a page past the end is empty. */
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
