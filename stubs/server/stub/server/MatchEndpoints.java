// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Face match and the nearby radar: the hosts on cam with their videos, a like, the free on-cam views, and
 * the hosts nearest the user. A host's on-cam video is its public video, served here as a stand-in clip
 * (GET /videos/{id}): silent G.711 WAV, a plain media file that the app's real player loads and plays;
 * under Robolectric it finds no decoder for it and times it by its clock.
 */
final class MatchEndpoints {
    /** How long a served clip plays. */
    static final int CLIP_SECONDS = 20;
    private static final int NEARBY_COUNT = 20;

    private final BackendServer server;
    private final Store store;

    private MatchEndpoints(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendServer server) {
        MatchEndpoints e = new MatchEndpoints(server);
        server.route("GET", "/anchors/oncam", e::onCam);
        server.route("POST", "/user/{uid}/like", e::like);
        server.route("POST", "/my/oncams", e::watched);
        server.route("GET", "/videos/{id}", e::clip);
        server.route("GET", "/anchors/nearby", e::nearby);
    }

    /** Query: p, pagesize. The online hosts with a public video, not blocked: {"items": [{anchorInfo, videoUrl, vip}]}. */
    private Object onCam(BackendServer.Call c) {
        Account me = c.user();
        List<JSONObject> items = new ArrayList<>();
        synchronized (store) {
            for (Host h : store.hosts.values()) {
                Host.Video video = publicVideo(h);
                if (h.state != 1 || video == null || me.blocked.contains(h.userId)) continue;
                JSONObject o = new JSONObject(true);
                o.put("anchorInfo", h.card());
                o.put("videoUrl", server.baseUrl() + "videos/" + video.id);
                o.put("vip", h.vip);
                items.add(o);
            }
        }
        int page = Math.max(1, c.intParam("p", 1));
        int size = Math.max(1, c.intParam("pagesize", 20));
        JSONArray pageItems = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) pageItems.add(items.get(i));
        JSONObject o = new JSONObject(true);
        o.put("items", pageItems);
        return o;
    }

    /** Keeps the like; state 1 when the host is online and can take the call, else 0. */
    private Object like(BackendServer.Call c) {
        Account me = c.user();
        Host h = store.hosts.get(c.pathParam("uid"));
        if (h == null) throw new BackendServer.ApiError(404, "user not found");
        JSONObject o = new JSONObject(true);
        synchronized (store) {
            if (!me.liked.contains(h.userId)) me.liked.add(h.userId);
            o.put("state", h.state == 1 ? 1 : 0);
        }
        return o;
    }

    /**
     * Form: uid, the host whose on-cam video the user started watching. The first view of a host costs a
     * non-VIP one free view (none once they are spent); data: the balance, with the free views left.
     */
    private Object watched(BackendServer.Call c) {
        Account me = c.user();
        String uid = c.param("uid");
        if (store.hosts.get(uid) == null) throw new BackendServer.ApiError(404, "user not found");
        synchronized (store) {
            if (!me.oncamWatched.contains(uid)) {
                me.oncamWatched.add(uid);
                if (!me.vip && me.freeOncamBalance > 0) me.freeOncamBalance--;
            }
            return me.userAccount();
        }
    }

    /** The clip of a host's public video: CLIP_SECONDS of silence. */
    private Object clip(BackendServer.Call c) {
        String id = c.pathParam("id");
        synchronized (store) {
            for (Host h : store.hosts.values()) {
                Host.Video video = publicVideo(h);
                if (video != null && video.id.equals(id)) return wav(CLIP_SECONDS);
            }
        }
        throw new BackendServer.ApiError(404, "video not found");
    }

    /**
     * The NEARBY_COUNT hosts nearest the place of the user's country, nearest first, not blocked:
     * {"location": the place's name, "nearbyInfos": [{anchorInfo, distance}]}. With no place for the
     * country, no location and the hosts in their order without a distance.
     */
    private Object nearby(BackendServer.Call c) {
        Account me = c.user();
        JSONObject place = store.places.getJSONObject(me.country == null ? "" : me.country.toUpperCase(Locale.ROOT));
        List<Host> hosts = new ArrayList<>();
        synchronized (store) {
            for (Host h : store.hosts.values()) if (!me.blocked.contains(h.userId)) hosts.add(h);
        }
        if (place != null) {
            double lat = place.getDoubleValue("lat");
            double lon = place.getDoubleValue("lon");
            hosts.sort(Comparator.comparingDouble(h -> km(lat, lon, h.lat, h.lon)));
        }
        JSONArray infos = new JSONArray();
        for (Host h : hosts.subList(0, Math.min(NEARBY_COUNT, hosts.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("anchorInfo", h.card());
            o.put("distance", place == null ? "" : String.format(Locale.ROOT, "%d km",
                    Math.round(km(place.getDoubleValue("lat"), place.getDoubleValue("lon"), h.lat, h.lon))));
            infos.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("location", place == null ? null : place.getString("name"));
        o.put("nearbyInfos", infos);
        return o;
    }

    private static Host.Video publicVideo(Host h) {
        for (Host.Video v : h.videos) if (v.locked == 0 && !v.url.isEmpty()) return v;
        return null;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A silent mono 8 kHz G.711 mu-law WAV: 8000 bytes a second, each 0xFF (silence). */
    private static byte[] wav(int seconds) {
        int rate = 8000;
        int size = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 7).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        while (b.hasRemaining()) b.put((byte) 0xFF);
        return b.array();
    }
}
