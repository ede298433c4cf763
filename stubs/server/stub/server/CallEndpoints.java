// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video calls and what they cost: a call's channel and state, its minutes billed at the host's
 * price, the gifts sent in it; robot calls; gifts. A call is one of:
 * RINGING (made, not answered), ON (started, billed a minute at a time), ENDED, CANCELLED, REFUSED.
 */
public final class CallEndpoints {
    public static final int RINGING = 0, ON = 1, ENDED = 2, CANCELLED = 3, REFUSED = 4;

    /** One call between a user and a host, kept by its channel. Public fields for the tests. */
    public static final class VideoCall {
        public String channel;
        public String userId;
        public String hostId;
        public int price;                  // coins a minute
        public int status = RINGING;
        public boolean hostCalled;         // the host called the user (an incoming call)
        public long startedAt;             // when it started, ms; 0 until then
        public long endedAt;
        public int minutesBilled;
        public long callCoins;
        public long giftCoins;
        public int endType = -1;           // the type of POST /chat/video/end
        public boolean endedByBalance;     // ended because the user's coins ran out

        long seconds() {
            return startedAt == 0 ? 0 : ((endedAt == 0 ? System.currentTimeMillis() : endedAt) - startedAt) / 1000;
        }
    }

    /** One robot call: the robot's id and whether the user answered and hung up. */
    public static final class RobotCall {
        public String userId;
        public int robotId;
        public boolean accepted;
        public boolean hungUp;
    }

    private final Store store;
    private int nextChannel = 1;
    final Map<String, VideoCall> calls = new LinkedHashMap<>();
    final java.util.List<RobotCall> robotCalls = new java.util.ArrayList<>();

    private CallEndpoints(Store store) {
        this.store = store;
    }

    static CallEndpoints register(BackendServer server) {
        CallEndpoints e = new CallEndpoints(server.store);
        server.route("POST", "/chat/video/call", e::call);
        server.route("POST", "/chat/video/cancel", e::cancel);
        server.route("POST", "/chat/video/refuse", e::refuse);
        server.route("POST", "/chat/video/join", e::join);
        server.route("POST", "/chat/video/start", e::start);
        server.route("POST", "/chat/video/sync", e::sync);
        server.route("POST", "/chat/video/leave", e::leave);
        server.route("POST", "/chat/video/end", e::end);
        server.route("POST", "/robot/vv/accept", e::robotAccept);
        server.route("POST", "/robot/vv/hangup", e::robotHangup);
        server.route("POST", "/my/gift/consume", e::consumeGift);
        return e;
    }

    /** Form: uid (the host), raise_type. The host must be online and the user able to pay a minute. */
    private Object call(BackendServer.Call c) {
        Account me = c.user();
        Host h = store.hosts.get(c.param("uid"));
        if (h == null) throw new BackendServer.ApiError(404, "user not found");
        synchronized (store) {
            if (h.state == 0) throw new BackendServer.ApiError(301, "The host is offline");
            if (h.state == 2) throw new BackendServer.ApiError(302, "The host is busy");
            if (me.gems < h.videoChatPrice) throw new BackendServer.ApiError(402, "not enough coins");
            VideoCall call = open(me.userId, h);
            JSONObject o = new JSONObject(true);
            o.put("channel", call.channel);
            o.put("token", rtcToken(me));
            o.put("appId", store.agoraAppId);
            return o;
        }
    }

    /** The call of that channel, null when none. */
    public VideoCall call(String channel) {
        synchronized (store) {
            return calls.get(channel);
        }
    }

    /** The user's robot calls, oldest first. */
    public java.util.List<RobotCall> robotCalls(String userId) {
        java.util.List<RobotCall> mine = new java.util.ArrayList<>();
        synchronized (store) {
            for (RobotCall r : robotCalls) if (r.userId.equals(userId)) mine.add(r);
        }
        return mine;
    }

    /** A call the host makes to the user (a test's own call, as the host's side): its channel. */
    public String hostCalls(String hostId, String userId) {
        synchronized (store) {
            Host h = store.hosts.get(hostId);
            VideoCall call = open(userId, h);
            call.hostCalled = true;
            return call.channel;
        }
    }

    private VideoCall open(String userId, Host h) {
        VideoCall call = new VideoCall();
        call.channel = "call-" + nextChannel++;
        call.userId = userId;
        call.hostId = h.userId;
        call.price = h.videoChatPrice;
        calls.put(call.channel, call);
        return call;
    }

    /** Form: channel. The caller gives up before the host answered. */
    private Object cancel(BackendServer.Call c) {
        synchronized (store) {
            VideoCall call = mine(c);
            if (call.status == RINGING) call.status = CANCELLED;
            return "cancelled";
        }
    }

    /** Form: channel. The user turns down the host's call. */
    private Object refuse(BackendServer.Call c) {
        synchronized (store) {
            VideoCall call = mine(c);
            if (call.status == RINGING) call.status = REFUSED;
            return token(c.user());
        }
    }

    /** Form: channel. The user is in the call's channel: the token for it. */
    private Object join(BackendServer.Call c) {
        synchronized (store) {
            VideoCall call = mine(c);
            if (call.status != RINGING && call.status != ON) throw new BackendServer.ApiError(410, "the call is over");
            return token(c.user());
        }
    }

    /** Form: channel. Both are in: the call starts and its first minute is billed. */
    private Object start(BackendServer.Call c) {
        synchronized (store) {
            VideoCall call = mine(c);
            Account me = c.user();
            if (call.status == RINGING) {
                call.status = ON;
                call.startedAt = System.currentTimeMillis();
                bill(call, me);
            }
            return detail(call, me);
        }
    }

    /** Form: channel. A minute more of a running call: billed, or the call ends when the coins don't cover it. */
    private Object sync(BackendServer.Call c) {
        synchronized (store) {
            VideoCall call = mine(c);
            Account me = c.user();
            if (call.status == ON) bill(call, me);
            return detail(call, me);
        }
    }

    /** Form: channel. The user left the channel. */
    private Object leave(BackendServer.Call c) {
        synchronized (store) {
            mine(c);
            return "left";
        }
    }

    /** Form: channel, type (0 ended, 1 the other side hung up). The call's summary; ending twice gives the same. */
    private Object end(BackendServer.Call c) {
        synchronized (store) {
            VideoCall call = mine(c);
            Account me = c.user();
            if (call.status == RINGING || call.status == ON) {
                call.status = ENDED;
                call.endedAt = System.currentTimeMillis();
                call.endType = c.intParam("type", 0);
                if (call.callCoins > 0) record(me, 2, call.hostId, call.callCoins);
            }
            JSONObject o = new JSONObject(true);
            o.put("channel", call.channel);
            o.put("totalVideoChatDuration", call.seconds());
            o.put("totalVideoChatPrice", call.callCoins);
            o.put("totalGiftCoins", call.giftCoins);
            o.put("remainCoins", me.gems);
            return o;
        }
    }

    /** Form: robotid (the host the robot call plays). */
    private Object robotAccept(BackendServer.Call c) {
        Account me = c.user();
        synchronized (store) {
            RobotCall r = new RobotCall();
            r.userId = me.userId;
            r.robotId = c.intParam("robotid", 0);
            r.accepted = true;
            robotCalls.add(r);
            return "accepted";
        }
    }

    /** Form: robotid. Hangs up the user's last robot call with that robot, answered or not. */
    private Object robotHangup(BackendServer.Call c) {
        Account me = c.user();
        int robot = c.intParam("robotid", 0);
        synchronized (store) {
            RobotCall last = null;
            for (RobotCall r : robotCalls) if (r.userId.equals(me.userId) && r.robotId == robot && !r.hungUp) last = r;
            if (last == null) {
                last = new RobotCall();
                last.userId = me.userId;
                last.robotId = robot;
                robotCalls.add(last);
            }
            last.hungUp = true;
            return "hung up";
        }
    }

    /** Form: giftid, to_uid, and channel when sent in a call. Takes the gift's price in coins. */
    private Object consumeGift(BackendServer.Call c) {
        Account me = c.user();
        synchronized (store) {
            JSONObject gift = gift(c.param("giftid"));
            if (gift == null) throw new BackendServer.ApiError(404, "no such gift");
            int price = gift.getIntValue("gemsPrice");
            if (me.gems < price) throw new BackendServer.ApiError(402, "not enough coins");
            me.gems -= price;
            record(me, 1, c.param("to_uid"), price);
            VideoCall call = calls.get(c.param("channel"));
            if (call != null && call.userId.equals(me.userId)) call.giftCoins += price;
            return "sent";
        }
    }

    private JSONObject gift(String id) {
        JSONArray categories = store.propCategories;
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JSONArray props = categories.getJSONObject(i).getJSONArray("vpbProps");
            for (int j = 0; props != null && j < props.size(); j++) {
                if (props.getJSONObject(j).getString("id").equals(id)) return props.getJSONObject(j);
            }
        }
        return null;
    }

    /** Bills a minute, or ends the call when the user's coins don't cover it. */
    private void bill(VideoCall call, Account me) {
        if (me.gems < call.price) {
            call.status = ENDED;
            call.endedAt = System.currentTimeMillis();
            call.endedByBalance = true;
            if (call.callCoins > 0) record(me, 2, call.hostId, call.callCoins);
            return;
        }
        me.gems -= call.price;
        call.callCoins += call.price;
        call.minutesBilled++;
    }

    /** status: 1 running, 2 over. */
    private static JSONObject detail(VideoCall call, Account me) {
        JSONObject o = new JSONObject(true);
        o.put("channel", call.channel);
        o.put("status", call.status == ON ? 1 : 2);
        o.put("duration", call.seconds());
        o.put("remainCoins", me.gems);
        return o;
    }

    private void record(Account me, int type, String toUid, long coins) {
        Account.CoinRecord r = new Account.CoinRecord();
        r.type = type;
        r.time = System.currentTimeMillis() / 1000;
        r.toUid = toUid;
        r.coins = (int) coins;
        me.coinRecords.add(r);
    }

    /** The call of the form's channel, when it is the caller's; 404 otherwise. */
    private VideoCall mine(BackendServer.Call c) {
        Account me = c.user();
        VideoCall call = calls.get(c.param("channel"));
        if (call == null || !call.userId.equals(me.userId)) throw new BackendServer.ApiError(404, "no such call");
        return call;
    }

    private JSONObject token(Account me) {
        JSONObject o = new JSONObject(true);
        o.put("appId", store.agoraAppId);
        o.put("token", rtcToken(me));
        return o;
    }

    private static String rtcToken(Account me) {
        return "rtc-" + me.userId;
    }
}
