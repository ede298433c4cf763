// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;

/** The user area: profile edit, avatar upload, account bind/unbind, recharge and coin records. */
final class MineEndpoints {
    private final BackendServer server;
    private final Store store;

    private MineEndpoints(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendServer server) {
        MineEndpoints e = new MineEndpoints(server);
        server.route("POST", "/my/profile", e::updateProfile);
        server.route("POST", "/upload", e::upload);
        server.route("GET", "/files/{name}", e::file);
        server.route("POST", "/account/bind", e::bind);
        server.route("POST", "/account/unbind", e::unbind);
        server.route("GET", "/pay/orders", e::rechargeOrders);
        server.route("GET", "/my/records", e::coinRecords);
    }

    /** Form: the fields to change, each optional: username, gender (1, 2), birthday (yyyy-MM-dd), intro, avatar. */
    private Object updateProfile(BackendServer.Call c) {
        Account a = c.user();
        Map<String, String> p = c.params;
        if (p.containsKey("username") && p.get("username").trim().isEmpty()) throw new BackendServer.ApiError(400, "empty name");
        int gender = a.gender;
        if (p.containsKey("gender")) {
            gender = c.intParam("gender", -1);
            if (gender != 1 && gender != 2) throw new BackendServer.ApiError(400, "bad gender");
        }
        String birthday = a.birthday;
        if (p.containsKey("birthday")) {
            try {
                birthday = LocalDate.parse(p.get("birthday")).toString();
            } catch (RuntimeException ex) {
                throw new BackendServer.ApiError(400, "bad birthday");
            }
        }
        synchronized (store) {
            if (p.containsKey("username")) a.name = p.get("username").trim();
            if (p.containsKey("intro")) a.about = p.get("intro");
            if (p.containsKey("avatar")) a.avatar = p.get("avatar");
            a.gender = gender;
            a.birthday = birthday;
        }
        return "";
    }

    /** Multipart form: "file" (the bytes), "type" (e.g. avatar). Keeps the file and answers its URL. */
    private Object upload(BackendServer.Call c) {
        c.user();
        Map<String, byte[]> parts = multipart(c);
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) throw new BackendServer.ApiError(400, "missing file");
        String type = parts.containsKey("type") ? new String(parts.get("type"), StandardCharsets.UTF_8) : c.param("type");
        String name = (type.isEmpty() ? "file" : type) + "-" + UUID.randomUUID() + ".jpg";
        store.uploads.put(name, file);
        return server.baseUrl() + "files/" + name;
    }

    private Object file(BackendServer.Call c) {
        byte[] file = store.uploads.get(c.pathParam("name"));
        if (file == null) throw new BackendServer.ApiError(404, "no such file");
        return file;
    }

    /** Form: platform, uid (the platform's user id), diplayname, email, ... Binds that sign-in to the caller. */
    private Object bind(BackendServer.Call c) {
        Account a = c.user();
        String platform = c.param("platform");
        String uid = c.param("uid");
        if (platform.isEmpty() || uid.isEmpty()) throw new BackendServer.ApiError(400, "missing platform or uid");
        synchronized (store) {
            if (a.bound.containsKey(platform)) throw new BackendServer.ApiError(105, "already bound");
            if (store.loginOwner(platform, uid) != null) throw new BackendServer.ApiError(106, "this account belongs to another user");
            Account.Bound b = new Account.Bound();
            b.uid = uid;
            b.name = c.param("email").isEmpty() ? c.param("diplayname") : c.param("email");
            a.bound.put(platform, b);
        }
        return "";
    }

    /** Form: platform. */
    private Object unbind(BackendServer.Call c) {
        Account a = c.user();
        synchronized (store) {
            if (a.bound.remove(c.param("platform")) == null) throw new BackendServer.ApiError(107, "not bound");
        }
        return "";
    }

    /** Query: p (from 1), pagesize. The caller's purchases, newest first, grouped by day. */
    private Object rechargeOrders(BackendServer.Call c) {
        Account a = c.user();
        synchronized (store) {
            return page(a.recharges, r -> r.payTime, c.intParam("p", 1), c.intParam("pagesize", 20), r -> {
                JSONObject o = new JSONObject(true);
                o.put("type", r.type);
                o.put("payTime", r.payTime);
                o.put("price", r.price);
                return o;
            });
        }
    }

    /** Query: p (from 1), pagesize, t (0 all, else that record type). The caller's coins spent, newest first, by day. */
    private Object coinRecords(BackendServer.Call c) {
        Account a = c.user();
        int t = c.intParam("t", 0);
        List<Account.CoinRecord> records = new ArrayList<>();
        synchronized (store) {
            for (Account.CoinRecord r : a.coinRecords) if (t == 0 || r.type == t) records.add(r);
        }
        return page(records, r -> r.time, c.intParam("p", 1), c.intParam("pagesize", 20), r -> {
            JSONObject o = new JSONObject(true);
            o.put("type", r.type);
            o.put("time", r.time);
            o.put("toUid", r.toUid);
            o.put("coins", r.coins);
            return o;
        });
    }

    /** One page of records, newest first, as {"items":[{"date":"yyyy-MM-dd","items":[...]}, ...]}. */
    private static <T> JSONObject page(List<T> records, ToLongFunction<T> time, int p, int size, Function<T, JSONObject> json) {
        List<T> sorted = new ArrayList<>(records);
        sorted.sort((x, y) -> Long.compare(time.applyAsLong(y), time.applyAsLong(x)));
        int from = Math.max(0, (p - 1) * size);
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (T r : sorted.subList(Math.min(from, sorted.size()), Math.min(from + Math.max(size, 0), sorted.size()))) {
            String day = LocalDate.ofInstant(Instant.ofEpochSecond(time.applyAsLong(r)), ZoneOffset.UTC).toString();
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(json.apply(r));
        }
        List<JSONObject> items = new ArrayList<>();
        days.forEach((day, list) -> {
            JSONObject o = new JSONObject(true);
            o.put("date", day);
            o.put("items", list);
            items.add(o);
        });
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        return o;
    }

    /** The parts of a multipart/form-data body, by their form name. */
    static Map<String, byte[]> multipart(BackendServer.Call c) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = c.contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + c.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
