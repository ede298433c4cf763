// Stand-in for the support chat's server side (not the real service): an MQTT broker (moquette) and a
// small bot on it, used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * The support chat's broker on 127.0.0.1 (moquette, behind a small relay) and the bot that answers on it. A client publishes each
 * request to {@code <topic>/<appId>/<language>/<user>/<path>}; the bot answers on
 * {@code <that base>/reply/<path>}. The bot answers questions ("alice.message.chat") from the FAQs
 * of the seed's "support" part that share the most words with the question, keeps each user's
 * questions and answers (replayed on "login"), takes operator messages ("chat.private") into the
 * user's inbox, and records ratings, likes, the closing feedback and what was read. Operator lines
 * and other pushes go out only when a test calls {@link #operatorSays} or {@link #push}.
 */
public final class SupportBot {
    private final JSONObject data;
    private Server broker;
    private ServerSocket relay;
    private final List<Socket> links = new ArrayList<>();
    /** Per client id: the relayed link waiting for the broker to take it as connected. */
    private final Map<String, CountDownLatch> connecting = new ConcurrentHashMap<>();
    private CallbackConnection bot;
    private int port;

    /** Per user id: the base topic it last used, its Q&A history, its operator inbox, etc. */
    private final Map<String, String> bases = new HashMap<>();
    private final Map<String, List<JSONObject>> history = new HashMap<>();
    private final Map<String, List<String>> inbox = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    /** Per user id: the operator lines not yet read, sent again after each login. */
    private final Map<String, List<JSONObject>> unreadLines = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();

    SupportBot(JSONObject supportSeed) {
        this.data = supportSeed;
        start(0);
    }

    /** The broker's port (the "svrport" of the support config). */
    public int port() {
        return port;
    }

    String appId() {
        return data.getString("appId");
    }

    String appKey() {
        return data.getString("appKey");
    }

    String topicPrefix() {
        return data.getString("topic");
    }

    int unreadMessageTime() {
        return data.getIntValue("unreadMessageTime");
    }

    int initPeriod() {
        return data.getIntValue("initPeriod");
    }

    private void start(int onPort) {
        int brokerPort = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(brokerPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker = new Server();
        try {
            broker.startServer(new MemoryConfig(p), List.of(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "relay";
                }

                @Override
                public void onConnect(InterceptConnectMessage message) {
                    CountDownLatch up = connecting.remove(message.getClientID());
                    if (up != null) up.countDown();
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                    error.printStackTrace();
                }
            }));
            relay = new ServerSocket(onPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        port = relay.getLocalPort();
        Thread accept = new Thread(() -> relay(relay, brokerPort), "support-mqtt-relay");
        accept.setDaemon(true);
        accept.start();
        connectBot();
    }

    private static int freePort() {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return free.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The broker's front door. moquette (through netty's decoder) refuses an MQTT 3.1 client id
     * longer than 23 characters, which the app's client ids are; each connection's CONNECT is
     * passed on as 3.1.1 (the same fields), and then every byte both ways as it comes. moquette sends
     * the CONNACK before it marks the link connected and drops a link whose SUBSCRIBE comes in
     * between, so the client's next bytes wait until the broker reports the link connected.
     */
    private void relay(ServerSocket server, int brokerPort) {
        while (!server.isClosed()) {
            try {
                Socket app = server.accept();
                Socket toBroker = new Socket(InetAddress.getLoopbackAddress(), brokerPort);
                synchronized (links) {
                    links.add(app);
                    links.add(toBroker);
                }
                InputStream in = app.getInputStream();
                OutputStream out = toBroker.getOutputStream();
                byte[] connect = connectAs311(in);
                CountDownLatch up = new CountDownLatch(1);
                connecting.put(clientId(connect), up);
                out.write(connect);
                out.flush();
                pump(in, out, app, toBroker, up);
                pump(toBroker.getInputStream(), app.getOutputStream(), toBroker, app, null);
            } catch (IOException closed) {
                // the relay was closed (dropLink) or a client went away before its CONNECT
            }
        }
    }

    private static byte[] connectAs311(InputStream in) throws IOException {
        int header = read(in);
        int length = 0;
        for (int shift = 0, b; ; shift += 7) {
            b = read(in);
            length |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) break;
        }
        byte[] body = in.readNBytes(length);
        int nameLength = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
        if (header >> 4 == 1 && "MQIsdp".equals(new String(body, 2, nameLength, StandardCharsets.US_ASCII))) {
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            b.write(new byte[] {0, 4, 'M', 'Q', 'T', 'T', 4});
            b.write(body, 2 + nameLength + 1, body.length - (2 + nameLength + 1));
            body = b.toByteArray();
        }
        java.io.ByteArrayOutputStream packet = new java.io.ByteArrayOutputStream();
        packet.write(header);
        int rest = body.length;
        do {
            int digit = rest % 128;
            rest /= 128;
            packet.write(rest > 0 ? digit | 0x80 : digit);
        } while (rest > 0);
        packet.write(body);
        return packet.toByteArray();
    }

    /** The client id of a 3.1.1 CONNECT: after the length, the protocol name, level, flags and keep-alive. */
    private static String clientId(byte[] connect) {
        int at = 1;
        while ((connect[at++] & 0x80) != 0) {
        }
        at += 10;
        int length = ((connect[at] & 0xff) << 8) | (connect[at + 1] & 0xff);
        return new String(connect, at + 2, length, StandardCharsets.UTF_8);
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new IOException("closed");
        return b;
    }

    private static void pump(InputStream from, OutputStream to, Socket a, Socket b, CountDownLatch after) {
        Thread t = new Thread(() -> {
            try {
                if (after != null) after.await(5, TimeUnit.SECONDS);
                from.transferTo(to);
            } catch (IOException | InterruptedException closed) {
                // either side went away
            }
            try {
                a.close();
                b.close();
            } catch (IOException ignored) {
            }
        }, "support-mqtt-pump");
        t.setDaemon(true);
        t.start();
    }

    private void connectBot() {
        MQTT mqtt = new MQTT();
        try {
            mqtt.setHost("127.0.0.1", port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        mqtt.setClientId("support-bot");
        bot = mqtt.callbackConnection();
        bot.listener(new Listener() {
            @Override public void onConnected() {}
            @Override public void onDisconnected() {}
            @Override public void onFailure(Throwable value) {}

            @Override
            public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
                ack.run();
                try {
                    handle(topic.toString(), new String(body.toByteArray(), StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        CountDownLatch ready = new CountDownLatch(1);
        bot.connect(new Callback<Void>() {
            @Override
            public void onSuccess(Void v) {
                bot.subscribe(new Topic[] {new Topic(topicPrefix() + "/#", QoS.AT_MOST_ONCE)}, new Callback<byte[]>() {
                    @Override public void onSuccess(byte[] qos) { ready.countDown(); }
                    @Override public void onFailure(Throwable e) { e.printStackTrace(); }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }
        });
        try {
            if (!ready.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("support bot did not connect");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the broker down (every client loses its link), keeping the bot's state. */
    public synchronized void dropLink() {
        bot.disconnect(new Callback<Void>() {
            @Override public void onSuccess(Void v) {}
            @Override public void onFailure(Throwable e) {}
        });
        try {
            relay.close();
            synchronized (links) {
                for (Socket s : links) s.close();
                links.clear();
            }
        } catch (IOException ignored) {
        }
        broker.stopServer();
    }

    /** Brings the broker back on the port it had. */
    public synchronized void restoreLink() {
        start(port);
    }

    // ---- What a test's own call sends ----

    /** The time of the latest operator line. */
    private long lastLineTime;

    /**
     * An operator's line to the user (pushChat), counted unread until the user's client reports a
     * read; answers the line's time, its key for a withdrawal (pushWithdraw "withdrawkey").
     */
    public long operatorSays(String userId, String text) {
        JSONObject line = new JSONObject(true);
        line.put("msg", text);
        line.put("nickname", data.getString("operatorName"));
        synchronized (this) {
            // The time is the line's key (a withdrawal names it): two lines never share one.
            lastLineTime = Math.max(System.currentTimeMillis(), lastLineTime + 1);
            line.put("time", lastLineTime);
            unread.merge(userId, 1, Integer::sum);
            unreadLines.computeIfAbsent(userId, k -> new ArrayList<>()).add(line);
        }
        push(userId, "pushChat", line);
        return line.getLongValue("time");
    }

    /** The operator closes the conversation: the rating card (a form push with the "evaluation" template). */
    public void askForRating(String userId) {
        JSONObject card = new JSONObject(true);
        card.put("msg", data.getString("ratingRequest"));
        card.put("template", "evaluation");
        JSONObject form = new JSONObject(true);
        form.put("msg", new JSONArray(List.of(card)).toJSONString());
        form.put("time", String.valueOf(System.currentTimeMillis()));
        push(userId, "pushFormChat", form);
    }

    /** The rating card's texts and choices (the support config's "evaluation"). */
    JSONObject evaluation() {
        return data.getJSONObject("evaluation");
    }

    /** A server push of the kind cmd (pushWithdraw, pushOverflagChat, pushFormChat, pushChat) to the user. */
    public void push(String userId, String cmd, JSONObject body) {
        String base;
        synchronized (this) {
            base = bases.get(userId);
        }
        if (base == null) throw new IllegalStateException("user " + userId + " never reached the support chat");
        publish(base + "/reply/" + cmd, body);
    }

    // ---- What tests read ----

    /** The requests the user's client sent on the path (login, alice.message.chat, logout, ...), oldest first. */
    public synchronized List<JSONObject> received(String userId, String path) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : received.getOrDefault(userId, List.of())) {
            if (path.equals(r.getString("path"))) out.add(r.getJSONObject("body"));
        }
        return out;
    }

    /** The messages the user sent to an operator. */
    public synchronized List<String> inbox(String userId) {
        return new ArrayList<>(inbox.getOrDefault(userId, List.of()));
    }

    /** Operator lines the user has not read. */
    public synchronized int unread(String userId) {
        return unread.getOrDefault(userId, 0);
    }

    /** The user ids that reached the chat. */
    public synchronized Set<String> users() {
        return new HashSet<>(bases.keySet());
    }

    // ---- The bot ----

    private void handle(String topic, String payload) {
        String[] parts = topic.split("/");
        // <prefix>/<appId>/<language>/<user>/<path>; the bot's own replies carry "reply".
        if (parts.length != 5) return;
        String user = parts[3];
        String language = parts[2];
        String path = parts[4];
        String base = topic.substring(0, topic.lastIndexOf('/'));
        JSONObject body = payload.trim().startsWith("{") ? JSON.parseObject(payload) : new JSONObject();
        synchronized (this) {
            bases.put(user, base);
            JSONObject r = new JSONObject();
            r.put("path", path);
            r.put("body", body);
            received.computeIfAbsent(user, k -> new ArrayList<>()).add(r);
        }
        switch (path) {
            case "login":
                login(user, base, body.getIntValue("type"));
                break;
            case "alice.message.chat":
                chat(user, language, base, body);
                break;
            case "chat.private":
                toOperator(user, base, body);
                break;
            case "alice.chat.evaluate":
                evaluate(base, body);
                break;
            case "alice.faq.like":
                like(user, base, body);
                break;
            case "alice.chat.read":
                synchronized (this) {
                    unread.remove(user);
                    unreadLines.remove(user);
                }
                break;
            default:
                // logout and the will message: only recorded.
                break;
        }
    }

    /**
     * Type 1 (the bot) replays the user's questions and answers; type 2 (an operator) only confirms.
     * The operator lines the user has not read yet follow, as they came (pushChat).
     */
    private void login(String user, String base, int type) {
        JSONObject reply = new JSONObject(true);
        reply.put("re_type", type == 2 ? 2 : 1);
        List<JSONObject> lines;
        synchronized (this) {
            reply.put("msgs", new JSONArray(new ArrayList<Object>(history.getOrDefault(user, List.of()))));
            lines = new ArrayList<>(unreadLines.getOrDefault(user, List.of()));
        }
        publish(base + "/reply/login", reply);
        for (JSONObject line : lines) publish(base + "/reply/pushChat", line);
    }

    private void chat(String user, String language, String base, JSONObject body) {
        String question = body.getString("msg") == null ? "" : body.getString("msg");
        if ("wildcard".equals(body.getString("answer_type"))) {
            // The user asked for a person: the question waits in the operator's inbox.
            synchronized (this) {
                inbox.computeIfAbsent(user, k -> new ArrayList<>()).add(question);
            }
            return;
        }
        JSONObject faq = bestFaq(question, language);
        JSONObject answer = new JSONObject(true);
        long now = System.currentTimeMillis();
        answer.put("question", question);
        answer.put("timeMillis", now);
        if (faq != null) {
            answer.put("msg", faq.getString("answer"));
            JSONObject km = new JSONObject(true);
            km.put("type", "faq");
            km.put("id", faq.getString("faqId"));
            answer.put("alicekm", km);
        } else {
            JSONObject none = data.getJSONObject("noAnswer");
            answer.put("msg", none.containsKey(language) ? none.getString(language) : none.getString("en"));
            JSONObject km = new JSONObject(true);
            km.put("type", "none");
            km.put("id", "");
            answer.put("alicekm", km);
        }
        synchronized (this) {
            history.computeIfAbsent(user, k -> new ArrayList<>()).add(answer);
        }
        publish(base + "/reply/alice.message.chat", answer);
    }

    /** The FAQ of the language (else English) whose question shares the most words with the text. */
    private JSONObject bestFaq(String text, String language) {
        Set<String> words = words(text);
        JSONObject best = null;
        int bestScore = 0;
        for (String lang : new String[] {language, "en"}) {
            for (Object o : data.getJSONArray("faqs")) {
                JSONObject faq = (JSONObject) o;
                if (!lang.equals(faq.getString("lang"))) continue;
                Set<String> shared = words(faq.getString("question"));
                shared.retainAll(words);
                if (shared.size() > bestScore) {
                    bestScore = shared.size();
                    best = faq;
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() > 3) out.add(w);
        }
        return out;
    }

    private void toOperator(String user, String base, JSONObject body) {
        synchronized (this) {
            inbox.computeIfAbsent(user, k -> new ArrayList<>()).add(body.getString("msg"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("requestId", body.getString("requestId"));
        reply.put("messageId", "m" + body.getString("requestId"));
        reply.put("result", 1);
        publish(base + "/reply/chat.private", reply);
    }

    private void evaluate(String base, JSONObject body) {
        int stars = body.getIntValue("star_index");
        JSONObject reply = new JSONObject(true);
        reply.put("fb", stars >= 4 ? "" : "Sorry we did not help. An operator will read your comment.");
        reply.put("rateStore", stars > 4 ? "yes" : "no");
        publish(base + "/reply/alice.chat.evaluate", reply);
    }

    private void like(String user, String base, JSONObject body) {
        long time = body.getLongValue("timeMillis");
        String isLike = body.getString("isLike");
        synchronized (this) {
            for (JSONObject answer : history.getOrDefault(user, List.of())) {
                if (answer.getLongValue("timeMillis") == time && answer.containsKey("alicekm")) {
                    answer.getJSONObject("alicekm").put("isLike", isLike);
                }
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("isLike", isLike);
        reply.put("timeMillis", time);
        reply.put("ticketId", "t" + time);
        publish(base + "/reply/alice.faq.like", reply);
    }

    private void publish(String topic, JSONObject body) {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        CallbackConnection c;
        synchronized (this) {
            c = bot;
        }
        c.publish(topic, bytes, QoS.AT_MOST_ONCE, false, new Callback<Void>() {
            @Override public void onSuccess(Void v) {}
            @Override public void onFailure(Throwable e) { e.printStackTrace(); }
        });
    }
}
