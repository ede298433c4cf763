// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One host ("anchor") that users browse, seeded from seed.json's "hosts". Public fields for fastjson. */
public final class Host {
    public String userId;
    public String userName = "";
    public String avatar = "";
    public String cover = "";
    public String birthday = "";       // yyyy-MM-dd
    public String country = "";
    public String countryCode = "";
    public int gender = 2;             // 1 male, 2 female
    public int state;                  // 0 offline, 1 online, 2 busy
    public int videoChatPrice;
    public String about = "";
    public String languages = "";      // comma separated, e.g. "en,es"
    public boolean vip;                // a VIP host: face match shows its badges
    public double lat, lon;            // where the host is, for the nearby radar
    public List<String> photos = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public int reports;                // reports received, counted by POST /user/{uid}/report
    public List<String> reportReasons = new ArrayList<>();   // "reasonid:reason" of each report

    public static final class Video {
        public String id;
        public String url = "";
        public String thumbnail = "";
        public int locked;             // 1: unlocked by coins or VIP
        public int coins;
    }

    boolean speaks(String language) {
        for (String l : languages.split(",")) if (l.trim().equals(language)) return true;
        return false;
    }

    /** The card: what lists and /users/{uid} show. */
    JSONObject card() {
        JSONObject o = new JSONObject(true);
        o.put("userId", userId);
        o.put("userName", userName);
        o.put("avatar", avatar);
        o.put("cover", cover);
        o.put("birthday", birthday);
        o.put("country", country);
        o.put("countryCode", countryCode);
        o.put("gender", gender);
        o.put("state", state);
        o.put("videoChatPrice", videoChatPrice);
        return o;
    }

    /** The profile page: the card plus about and languages (photos come from the album endpoint). */
    JSONObject detail() {
        JSONObject o = card();
        o.put("about", about);
        o.put("languages", languages);
        return o;
    }
}
