// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONObject;

/** One user's state. Public fields so fastjson can fill it from seed.json. */
public final class Account {
    public String userId;
    public String platform = "udid";   // "udid", "google", "facebook", ...
    public String udid = "";
    public String uid = "";             // the platform's user id (empty for "udid")
    public String token;
    public String password;
    public String name = "";
    public String avatar = "";
    public String country = "US";
    public String countryCode = "us";
    public String about = "";
    public long coins;
    public long gems;
    public boolean vip;
    public boolean lifetimeVip;
    public long vipExpired;             // when VIP ends, seconds since the epoch
    public boolean paid;
    public int freeMsgsBalance;
    public int freeOncamBalance = 3;     // face-match videos a non-VIP may still watch for free
    public java.util.List<String> oncamWatched = new java.util.ArrayList<>();   // hosts whose on-cam video was watched
    public java.util.List<String> liked = new java.util.ArrayList<>();   // hosts liked in face match
    public int grade;
    public String imSig;               // issued by /tencent/tlssig, kept for the account
    public String rtmToken;            // issued by /agora/rtm/token, kept for the account
    public String pushToken = "";      // the device's push token, POST /device/token
    public int heartbeats;              // POST /account/heartbeat: how many, and the last one (ms)
    public long lastHeartbeat;
    public java.util.List<String> autoCalls = new java.util.ArrayList<>();   // hosts GET /chat/video/autocall offered
    public java.util.List<String> referrals = new java.util.ArrayList<>();   // install referrers sent
    public java.util.List<String> blocked = new java.util.ArrayList<>();   // user ids this user blocked
    public java.util.List<String> boughtVideos = new java.util.ArrayList<>();   // ids of locked videos bought
    public int gender;                  // 1 male, 2 female, 0 not set
    public String birthday = "";        // yyyy-MM-dd, "" when not set
    /** Bound sign-in accounts (POST /account/bind): platform ("google", "facebook") to its uid and name. */
    public java.util.Map<String, Bound> bound = new java.util.LinkedHashMap<>();
    public java.util.List<Recharge> recharges = new java.util.ArrayList<>();     // purchases, oldest first
    public java.util.List<CoinRecord> coinRecords = new java.util.ArrayList<>(); // coins spent, oldest first

    public static final class Bound {
        public String uid;
        public String name;
    }

    /** One purchase: type "subs" (VIP) or "inapp" (coins), when (seconds) and the price paid. */
    public static final class Recharge {
        public String type;
        public long payTime;
        public String price;
    }

    /** Coins spent: type 2 a video call, 1 a gift; when (seconds), to whom, how many. */
    public static final class CoinRecord {
        public int type;
        public long time;
        public String toUid;
        public int coins;
    }

    public java.util.List<String> follows = new java.util.ArrayList<>();   // host ids this user follows, newest first
    public java.util.List<CallRecord> calls = new java.util.ArrayList<>();  // video calls, oldest first

    /** One video call: with whom, when (ms), how long in seconds (0: not answered). */
    public static final class CallRecord {
        public String userId;
        public long time;
        public int duration;
    }

    public java.util.List<Complaint> complaints = new java.util.ArrayList<>();   // sent from settings

    /** A complaint from the settings page: the reason's index and the user's text. */
    public static final class Complaint {
        public int reason;
        public String description;
    }

    /** The login-user object: authenticate's reply and /my/profile. */
    JSONObject loginUser() {
        JSONObject o = new JSONObject(true);
        o.put("token", token);
        o.put("userId", userId);
        o.put("userName", name);
        o.put("avatar", avatar);
        o.put("about", about);
        o.put("country", country);
        o.put("countryCode", countryCode);
        o.put("password", password);
        o.put("gender", gender);
        if (!birthday.isEmpty()) o.put("birthday", birthday);
        o.put("binded", !bound.isEmpty());
        JSONObject sso = new JSONObject(true);
        bound.forEach((platform, b) -> sso.put(platform, java.util.List.of(b.name)));
        o.put("sso", sso);
        return o;
    }

    /** The balance object: /my/balance and maininfo's userAccount. */
    JSONObject userAccount() {
        JSONObject o = new JSONObject(true);
        o.put("vip", vip);
        o.put("lifetimeVip", lifetimeVip);
        o.put("vipExpired", vipExpired);
        o.put("paid", paid);
        o.put("gemsBalance", gems);
        o.put("freeMsgsBalance", freeMsgsBalance);
        o.put("freeOncamBalance", freeOncamBalance);
        o.put("grade", grade);
        return o;
    }
}
