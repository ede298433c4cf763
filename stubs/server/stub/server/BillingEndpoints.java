// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The billing area: the products main info lists, payment channels, web orders and their state, the
 * first-recharge offer and the Play receipt check. Seeded from stubs/server/billing.json.
 * The web payment provider is a billing service: an order stays unpaid until a test's own call
 * ({@link #payOrder}) pays it. The Play receipt check refuses every receipt: this stand-in cannot ask
 * Play whether a purchase is real.
 */
public final class BillingEndpoints {
    private static final Map<Store, BillingEndpoints> BY_STORE = new WeakHashMap<>();

    private final BackendServer server;
    private final JSONObject seed;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();   // by the server's id
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> offerStarts = new LinkedHashMap<>();       // user id -> ms

    /** A web order: who, what, through which channel, and whether the provider was paid. */
    public static final class Order {
        public String orderId;
        public String userId;
        public String productId;
        public String channel;
        public String subChannel;
        public int status;          // 0 unpaid, 1 paid
    }

    private BillingEndpoints(BackendServer server) {
        this.server = server;
        try {
            seed = JSON.parseObject(Files.readString(Store.DEFAULT_SEED.resolveSibling("billing.json"),
                    StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JSONObject p : seed.getJSONArray("products").toJavaList(JSONObject.class)) products.put(p.getString("id"), p);
    }

    static void register(BackendServer server) {
        BillingEndpoints e = new BillingEndpoints(server);
        synchronized (BY_STORE) {
            BY_STORE.put(server.store, e);
        }
        server.route("GET", "/pay/channel", e::channels);
        server.route("GET", "/pay/prepare", e::prepare);
        server.route("GET", "/pay/queryorder", e::queryOrder);
        server.route("GET", "/pay/page/{orderId}", e::page);
        server.route("POST", "/pay/iap/receipt/verify/googleplay", e::verifyGooglePlay);
        server.route("GET", "/reward", e::reward);
        server.route("GET", "/art/{name}", e::art);
    }

    /** The billing state of that server, for tests. */
    public static BillingEndpoints of(BackendServer server) {
        synchronized (BY_STORE) {
            return BY_STORE.get(server.store);
        }
    }

    /** Main info's billing part: the products on sale and whether web channels are offered. */
    static void mainInfo(Store store, JSONObject info) {
        BillingEndpoints e;
        synchronized (BY_STORE) {
            e = BY_STORE.get(store);
        }
        JSONArray skus = new JSONArray();
        for (JSONObject p : e.products.values()) {
            JSONObject sku = new JSONObject(true);
            sku.putAll(p);
            sku.remove("price");   // the price shown is the store's or the channel's
            skus.add(sku);
        }
        info.put("iabSkus", skus);
        info.put("thirdPartyPayment", e.seed.getBooleanValue("thirdPartyPayment"));
    }

    /** Query: currency, debug. The channels, and for each product the bonus coins per web channel. */
    private Object channels(BackendServer.Call c) {
        c.user();
        JSONObject o = new JSONObject(true);
        // The channels' icons are this server's: "art/…" is resolved against its address.
        o.putAll(JSON.parseObject(seed.getJSONObject("channels").toJSONString().replace("\"art/", "\"" + server.baseUrl() + "art/")));
        JSONArray infos = new JSONArray();
        for (JSONObject p : products.values()) {
            JSONObject info = new JSONObject(true);
            info.put("product_id", p.getString("productId"));
            info.put("rewardByPaymentCountsBean", seed.getJSONObject("webBonus"));
            infos.add(info);
        }
        o.put("productInfos", infos);
        return o;
    }

    /** A channel's icon, the stand-in for its logo: a solid circle in the colour its name gives (RRGGBB.png). */
    private Object art(BackendServer.Call c) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(Integer.parseInt(c.pathParam("name").replace(".png", ""), 16)));
        g.fillOval(0, 0, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /**
     * Query: pid (the product's server id), channel, currency, type, and for a sub-channel
     * sub_channel (its type) and the channel's filter key (its value). Opens an unpaid order; data:
     * {link, orderId, third}.
     */
    private Object prepare(BackendServer.Call c) {
        Account a = c.user();
        JSONObject product = products.get(c.param("pid"));
        if (product == null) throw new BackendServer.ApiError(400, "unknown product");
        JSONObject channel = channel(c.param("channel"));
        if (channel == null || channel.getString("channelType").equals("googleplay")) {
            throw new BackendServer.ApiError(400, "unknown web channel");
        }
        Order order = new Order();
        order.orderId = "web-" + UUID.randomUUID();
        order.userId = a.userId;
        order.productId = product.getString("id");
        order.channel = c.param("channel");
        order.subChannel = c.param("sub_channel");
        boolean third = false;
        JSONObject filter = channel.getJSONObject("filter");
        if (filter != null) {
            for (JSONObject sub : filter.getJSONArray("subPayChannels").toJavaList(JSONObject.class)) {
                if (sub.getString("channelType").equals(order.subChannel)) third = sub.getBooleanValue("third");
            }
        }
        synchronized (this) {
            orders.put(order.orderId, order);
        }
        JSONObject o = new JSONObject(true);
        o.put("link", server.baseUrl() + "pay/page/" + order.orderId);
        o.put("orderId", order.orderId);
        o.put("third", third);
        return o;
    }

    /** Query: trade_sn. The caller's order of that id as [{orderId, status}]; [] when none. */
    private Object queryOrder(BackendServer.Call c) {
        Account a = c.user();
        JSONArray list = new JSONArray();
        synchronized (this) {
            Order order = orders.get(c.param("trade_sn"));
            if (order != null && order.userId.equals(a.userId)) {
                JSONObject o = new JSONObject(true);
                o.put("orderId", order.orderId);
                o.put("status", order.status);
                list.add(o);
            }
        }
        return list;
    }

    /** The provider's payment page of an order (what it shows; paying happens at the provider). */
    private Object page(BackendServer.Call c) {
        Order order;
        synchronized (this) {
            order = orders.get(c.pathParam("orderId"));
        }
        if (order == null) throw new BackendServer.ApiError(404, "no such order");
        JSONObject product = products.get(order.productId);
        String html = "<html><body><p>" + order.channel + ": pay " + product.getString("price") + " USD for "
                + product.getString("productId") + "</p><p>" + (order.status == 1 ? "paid" : "unpaid") + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    /** Form: type, sku, purchaseToken, originalJson. Play cannot be asked here, so no receipt passes. */
    private Object verifyGooglePlay(BackendServer.Call c) {
        c.user();
        throw new BackendServer.ApiError(403, "receipt not verified");
    }

    /**
     * Query: rewardType. The first-recharge offer of a user who has not paid: the seconds left of it
     * (it starts at the first ask) and the interval; countDown 0 once over or once the user has paid.
     */
    private Object reward(BackendServer.Call c) {
        Account a = c.user();
        JSONObject offer = seed.getJSONObject("firstRecharge");
        long now = System.currentTimeMillis();
        long left;
        synchronized (this) {
            long start = offerStarts.computeIfAbsent(a.userId, k -> now);
            left = a.paid ? 0 : Math.max(0, offer.getLongValue("seconds") - (now - start) / 1000);
        }
        JSONObject o = new JSONObject(true);
        o.put("countDown", left);
        o.put("interval", offer.getIntValue("interval"));
        return o;
    }

    /** The order of that id, or null. */
    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** The orders the user opened, oldest first. */
    public synchronized java.util.List<Order> orders(String userId) {
        java.util.List<Order> list = new java.util.ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(userId)) list.add(o);
        return list;
    }

    /**
     * The provider reports the order paid (a test's own call; nothing in the app can do this): the
     * user gets the product's coins, or VIP for its months or days with its first reward coins, and
     * the bonus coins that GET /pay/channel offers for the order's channel (webBonus).
     */
    public void payOrder(String orderId) {
        Order order = order(orderId);
        if (order == null || order.status == 1) throw new IllegalStateException("no unpaid order " + orderId);
        JSONObject p = products.get(order.productId);
        Account a = store().byId(order.userId);
        synchronized (store()) {
            order.status = 1;
            long now = System.currentTimeMillis() / 1000;
            if (p.getString("type").equals("subs")) {
                long days = p.getIntValue("months") * 30L + p.getIntValue("days");
                a.vip = true;
                a.vipExpired = Math.max(a.vipExpired, now) + days * 86400;
                a.gems += p.getIntValue("firstRewardCoins");
            } else {
                a.gems += p.getIntValue("counts") + p.getIntValue("rewardCounts");
            }
            a.gems += seed.getJSONObject("webBonus").getIntValue(order.channel);
            a.paid = true;
            Account.Recharge r = new Account.Recharge();
            r.type = p.getString("type");
            r.payTime = now;
            r.price = p.getString("price");
            a.recharges.add(r);
        }
    }

    private Store store() {
        return server.store;
    }

    private JSONObject channel(String type) {
        JSONObject channels = seed.getJSONObject("channels");
        for (JSONObject ch : channels.getJSONArray("secondChannels").toJavaList(JSONObject.class)) {
            if (ch.getString("channelType").equals(type)) return ch;
        }
        for (JSONObject ch : channels.getJSONArray("thirdChannels").toJavaList(JSONObject.class)) {
            if (ch.getString("channelType").equals(type)) return ch;
        }
        return null;
    }
}
