// Stand-in for the support chat's HTTP side (not the real service): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The support service's HTTP calls, on the backend's port (the app's setting "support.base.url"
 * points the module there): its config (init / initget, for the seed's support app id and key),
 * the chatbot log, push tokens, daily reports, the unread count, uploads and the FAQ downloads
 * ({@link SupportFaqs}). Answers are the
 * service's own JSON, not the backend's envelope; an unknown app gets an empty answer. The MQTT
 * side is {@link SupportBot}, started here.
 */
public final class SupportEndpoints {
    private static final Map<BackendServer, SupportEndpoints> RUNNING = new HashMap<>();

    private final BackendServer server;
    private final SupportBot bot;
    private final SupportFaqs faqs;
    /** Calls the service took that tests read: chatbot posts, push tokens, daily reports. */
    private final List<JSONObject> chatbotPosts = new ArrayList<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<String> dau = new ArrayList<>();
    /** How often (seconds) the app loads the config again; the seed's, unless a test sets another. */
    private volatile int initPeriod;

    private SupportEndpoints(BackendServer server) {
        this.server = server;
        try {
            String seed = Files.readString(Store.DEFAULT_SEED, StandardCharsets.UTF_8);
            JSONObject support = JSON.parseObject(seed, Feature.OrderedField).getJSONObject("support");
            bot = new SupportBot(support);
            faqs = new SupportFaqs(support);
            initPeriod = bot.initPeriod();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(BackendServer server) {
        SupportEndpoints e = new SupportEndpoints(server);
        synchronized (RUNNING) {
            RUNNING.put(server, e);
        }
        server.route("POST", "/elva/api/init", e::init);
        server.route("GET", "/elva/api/initget", e::init);
        server.route("POST", "/elva/api/sdk/chatbot", e::chatbot);
        server.route("POST", "/elva/api/crmtoken", e::crmToken);
        server.route("POST", "/elva/api/dau", e::dau);
        server.route("GET", "/elva/api/unread", e::unread);
        server.route("POST", "/elva/upload", e::upload);
        e.faqs.register(server);
    }

    /** The support side of the running backend. */
    public static SupportEndpoints of(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }

    public SupportBot bot() {
        return bot;
    }

    /** The FAQ downloads. */
    public SupportFaqs faqs() {
        return faqs;
    }

    /** The answers the app's chatbot log received (each {"message": the bot's answer, ...}). */
    public synchronized List<JSONObject> chatbotPosts() {
        return new ArrayList<>(chatbotPosts);
    }

    /** The push token the app registered for the user id, or null. */
    public synchronized String pushToken(String userId) {
        return pushTokens.get(userId);
    }

    /** The config's refresh period in seconds (0 for the seed's). */
    public void setInitPeriod(int seconds) {
        initPeriod = seconds > 0 ? seconds : bot.initPeriod();
    }

    /** The user ids of the daily reports. */
    public synchronized List<String> dailyReports() {
        return new ArrayList<>(dau);
    }

    private static byte[] json(Object o) {
        return JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Form or query: appId (and, on POST, appKey). The config the module reads at start-up. */
    private Object init(BackendServer.Call c) {
        boolean known = bot.appId().equals(c.param("appId"))
                && (c.method.equals("GET") || bot.appKey().equals(c.param("appKey")));
        if (!known) return new byte[0];
        JSONObject conf = new JSONObject(true);
        conf.put("svrip", "127.0.0.1");
        conf.put("svrport", String.valueOf(bot.port()));
        conf.put("topic", bot.topicPrefix());
        conf.put("apiDomain", "api.sv.example");
        conf.put("vipChatDomain", "https://api.sv.example/elva/api/faqs1");
        conf.put("show_url", "https://api.sv.example/elva/mFAQ/show.aspx");
        conf.put("faqdata", "https://api.sv.example/elva/api/faqs");
        conf.put("faqYYdata", "https://api.sv.example/elva/api/faqs1");
        conf.put("faqdataForm", "https://api.sv.example/elva/api/faqs2");
        conf.put("upload", server.baseUrl() + "elva/upload");
        conf.put("cdnUrl", "https://cdn.sv.example/Elva/");
        conf.put("isUnreadMessage", true);
        conf.put("unreadMessageTime", bot.unreadMessageTime());
        conf.put("initPeriod", initPeriod);
        conf.put("isOpenPushServer", false);
        conf.put("evaluation", bot.evaluation());
        conf.put("isServerHistory", true);   // the bot sends each user's conversation at login
        return json(conf);
    }

    /** JSON body: appId, deviceId, playerId, message (the bot's answer as the app got it). */
    private Object chatbot(BackendServer.Call c) {
        JSONObject post = JSON.parseObject(new String(c.body, StandardCharsets.UTF_8));
        if (post == null || !bot.appId().equals(post.getString("appId"))) return new byte[0];
        synchronized (this) {
            chatbotPosts.add(post);
        }
        return json(Map.of("ok", true));
    }

    /** Form: appId, userId, playerId, token, pushType. */
    private Object crmToken(BackendServer.Call c) {
        if (!bot.appId().equals(c.param("appId")) || c.param("token").isEmpty()) return new byte[0];
        synchronized (this) {
            pushTokens.put(c.param("userId"), c.param("token"));
        }
        return json(Map.of("ok", true));
    }

    /** Form: appId, userId, deviceId, gameInfo. */
    private Object dau(BackendServer.Call c) {
        if (!bot.appId().equals(c.param("appId"))) return new byte[0];
        synchronized (this) {
            dau.add(c.param("userId"));
        }
        return json(Map.of("ok", true));
    }

    /** Query: appId, userId. The operator lines the user has not read. */
    private Object unread(BackendServer.Call c) {
        if (!bot.appId().equals(c.param("appId"))) return new byte[0];
        return json(Map.of("data", Map.of("cs_message_count", bot.unread(c.param("userId")))));
    }

    /** Multipart "file": kept and served at the answered url (GET /files/{name}). */
    private Object upload(BackendServer.Call c) {
        byte[] file = MineEndpoints.multipart(c).get("file");
        if (file == null || file.length == 0) return new byte[0];
        String name = "support-" + UUID.randomUUID() + ".jpg";
        server.store.uploads.put(name, file);
        return json(Map.of("url", server.baseUrl() + "files/" + name));
    }
}
