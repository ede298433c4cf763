// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** All server state, in memory, seeded from seed.json. Every method is synchronized. */
final class Store {
    static final Path DEFAULT_SEED = Path.of("stubs/server/seed.json");
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    private final Map<String, Account> byId = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    final Map<String, Host> hosts = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100001;
    /** Uploaded files (POST /upload), by the name they are served under (GET /files/{name}). */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final JSONArray languageInfo;
    final JSONObject sdkConfig;
    final JSONArray propCategories;   // the gift panel's tabs, each with its gifts ("vpbProps")
    final String agoraAppId;
    /** The auto-call settings that main info carries, and the published releases by package (GET /latest). */
    final JSONObject aibConfig;
    final JSONObject releases;
    /** A reference place per country code (name, lat, lon): where the nearby radar puts a user. */
    final JSONObject places;

    Store(Path seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(Files.readString(seedFile, StandardCharsets.UTF_8), Feature.OrderedField);
        languageInfo = seed.getJSONArray("languageInfo");
        sdkConfig = seed.getJSONObject("sdkConfig");
        propCategories = seed.getJSONArray("propCategories");
        agoraAppId = seed.getString("agoraAppId");
        aibConfig = seed.getJSONObject("aibConfig");
        releases = seed.getJSONObject("releases");
        places = seed.containsKey("places") ? seed.getJSONObject("places") : new JSONObject();
        JSONArray seededHosts = seed.getJSONArray("hosts");
        for (Host h : seededHosts == null ? java.util.List.<Host>of() : seededHosts.toJavaList(Host.class)) {
            hosts.put(h.userId, h);
        }
        JSONArray accounts = seed.getJSONArray("accounts");
        for (Account a : accounts == null ? java.util.List.<Account>of() : accounts.toJavaList(Account.class)) {
            if (a.token == null || a.token.isEmpty()) a.token = randomString(32);
            if (a.password == null || a.password.isEmpty()) a.password = randomString(8);
            byId.put(a.userId, a);
            byToken.put(a.token, a);
            nextId = Math.max(nextId, Long.parseLong(a.userId) + 1);
        }
    }

    synchronized Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    synchronized Account byId(String userId) {
        return byId.get(userId);
    }

    /**
     * Finds the account of (platform, key) or creates it, then issues it a new token.
     * For platform "udid" the key is the device udid, otherwise the platform's uid.
     */
    synchronized Account login(String platform, String key, String udid, String name, String avatar) {
        boolean byDevice = platform.equals("udid");
        Account a = null;
        for (Account x : byId.values()) {
            if (x.platform.equals(platform) && key.equals(byDevice ? x.udid : x.uid)) { a = x; break; }
            if (!byDevice && x.bound.containsKey(platform) && key.equals(x.bound.get(platform).uid)) { a = x; break; }
        }
        if (a == null) {
            a = new Account();
            a.userId = Long.toString(nextId++);
            a.platform = platform;
            a.udid = udid;
            a.uid = byDevice ? "" : key;
            a.password = randomString(8);
            a.name = name.isEmpty() ? "Guest" + a.userId : name;
            a.avatar = avatar;
            byId.put(a.userId, a);
        }
        byToken.remove(a.token);
        a.token = randomString(32);
        byToken.put(a.token, a);
        return a;
    }

    /** The account that signs in by (platform, uid): its own login or a bound one; null when none. */
    synchronized Account loginOwner(String platform, String uid) {
        for (Account x : byId.values()) {
            if (x.platform.equals(platform) && uid.equals(x.uid)) return x;
            Account.Bound b = x.bound.get(platform);
            if (b != null && uid.equals(b.uid)) return x;
        }
        return null;
    }

    /** The account of userId when password is its password, issued a new token; else code 103. */
    synchronized Account loginWithPassword(String userId, String password) {
        Account a = byId.get(userId);
        if (a == null) throw new BackendServer.ApiError(104, "no such account");
        if (!a.password.equals(password)) throw new BackendServer.ApiError(103, "wrong password");
        byToken.remove(a.token);
        a.token = randomString(32);
        byToken.put(a.token, a);
        return a;
    }

    private String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return sb.toString();
    }
}
