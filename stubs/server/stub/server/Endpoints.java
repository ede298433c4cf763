// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONObject;

/** The API's endpoints. To add one: a route(...) line in register and a method below. */
final class Endpoints {
    private final Store store;

    private Endpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Endpoints e = new Endpoints(server.store);
        server.route("POST", "/account/authenticate", e::authenticate);
        server.route("POST", "/account/login", e::login);
        server.route("GET", "/my/maininfo", e::mainInfo);
        server.route("GET", "/my/balance", e::balance);
        server.route("GET", "/my/profile", e::profile);
        server.route("GET", "/tencent/tlssig", e::imSignature);
        server.route("GET", "/agora/rtm/token", e::rtmToken);
        HostEndpoints.register(server);
        MineEndpoints.register(server);
        SettingsEndpoints.register(server);
        SupportEndpoints.register(server);
        BackgroundEndpoints.register(server);
        BillingEndpoints.register(server);
        MatchEndpoints.register(server);
    }

    /** Form: uid, access_token, diplayname (sic), phonenumber, photourl, email, udid, password, platform. */
    private Object authenticate(BackendServer.Call c) {
        String platform = c.param("platform").isEmpty() ? "udid" : c.param("platform");
        String udid = c.param("udid");
        if (platform.equals("udid")) {
            if (udid.isEmpty()) throw new BackendServer.ApiError(400, "missing udid");
            return store.login("udid", udid, udid, "", "").loginUser();
        }
        String uid = c.param("uid");
        if (uid.isEmpty()) throw new BackendServer.ApiError(400, "missing uid");
        return store.login(platform, uid, udid, c.param("diplayname"), c.param("photourl")).loginUser();
    }

    /** Form: account (the user id), password (the one /account/authenticate made). */
    private Object login(BackendServer.Call c) {
        return store.loginWithPassword(c.param("account"), c.param("password")).loginUser();
    }

    private Object mainInfo(BackendServer.Call c) {
        Account a = c.user();
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.put("userAccount", a.userAccount());
        o.put("showVip", true);
        o.put("languageInfo", store.languageInfo);
        o.put("sdkConfig", store.sdkConfig);
        o.put("aibConfig", store.aibConfig);
        o.put("propCategories", store.propCategories);
        BillingEndpoints.mainInfo(store, o);
        return o;
    }

    private Object balance(BackendServer.Call c) {
        return c.user().userAccount();
    }

    /** Another user's profile has the same keys, with token and password left empty. */
    private Object profile(BackendServer.Call c) {
        Account me = c.user();
        String uid = c.param("uid");
        if (uid.isEmpty() || uid.equals(me.userId)) return me.loginUser();
        Account other = store.byId(uid);
        if (other == null) throw new BackendServer.ApiError(404, "user not found");
        JSONObject o = other.loginUser();
        o.put("token", "");
        o.put("password", "");
        return o;
    }

    /** The IM login signature of the caller, issued once and kept. */
    private Object imSignature(BackendServer.Call c) {
        Account a = c.user();
        synchronized (store) {
            if (a.imSig == null) a.imSig = "sig-" + java.util.UUID.randomUUID();
        }
        JSONObject o = new JSONObject(true);
        o.put("timSig", a.imSig);
        return o;
    }

    /** The caller's token for the call-signalling service, with that service's app id. */
    private Object rtmToken(BackendServer.Call c) {
        Account a = c.user();
        synchronized (store) {
            if (a.rtmToken == null) a.rtmToken = "rtm-" + java.util.UUID.randomUUID();
        }
        JSONObject o = new JSONObject(true);
        o.put("appId", store.agoraAppId);
        o.put("token", a.rtmToken);
        return o;
    }
}
