package com.miraro.chatbot.command.request;

import com.miraro.chatbot.mqtt.JsonWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The chat history of the login reply, and pushed message text split into message maps.
 * saveMessages keeps the reply's "msgs" (the last login's history) and returns the newest
 * "timeStamp" in it (0 when none), which the client then reports as read.
 */
public final class MessageParser {
    private static final MessageParser INSTANCE = new MessageParser();

    private final List<JsonWrapper> history = new ArrayList<>();
    private boolean replayed;

    private MessageParser() {
    }

    public static MessageParser getInstance() {
        return INSTANCE;
    }

    /** Keeps the reply's "msgs"; replay says whether they are shown one by one. Returns the newest timeStamp. */
    public synchronized long saveMessages(JsonWrapper data, boolean replay) {
        history.clear();
        replayed = replay;
        long newest = 0;
        if (data == null || !data.has("msgs")) {
            return 0;
        }
        List<JsonWrapper> msgs = data.getArray("msgs");
        if (msgs == null) {
            return 0;
        }
        for (JsonWrapper m : msgs) {
            history.add(m);
            Long ts = m.has("timeStamp") ? m.getLong("timeStamp") : (m.has("time") ? m.getLong("time") : null);
            if (ts != null && ts > newest) {
                newest = ts;
            }
        }
        return newest;
    }

    public synchronized List<JsonWrapper> getHistory() {
        return new ArrayList<>(history);
    }

    public synchronized boolean wasReplayed() {
        return replayed;
    }

    /**
     * A pushed message text as maps of strings: a JSON array of objects (each object's fields), a
     * JSON object, or plain text ({"msg": text}). Each map gets "timeStamp" (time + its index) when
     * it has none.
     */
    public static List<Map> parseMessages(String msgJson, long time) {
        List<Map> out = new ArrayList<>();
        if (msgJson == null) {
            return out;
        }
        String text = msgJson.trim();
        try {
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    Object o = array.get(i);
                    Map<String, String> map = o instanceof JSONObject ? toMap((JSONObject) o) : single(String.valueOf(o));
                    stamp(map, time + i);
                    out.add(map);
                }
                return out;
            }
            if (text.startsWith("{")) {
                Map<String, String> map = toMap(new JSONObject(text));
                stamp(map, time);
                out.add(map);
                return out;
            }
        } catch (Exception ignored) {
        }
        Map<String, String> map = single(msgJson);
        stamp(map, time);
        out.add(map);
        return out;
    }

    private static Map<String, String> single(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("msg", msg);
        return map;
    }

    private static Map<String, String> toMap(JSONObject obj) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, obj.optString(k));
        }
        return map;
    }

    private static void stamp(Map<String, String> map, long time) {
        if (!map.containsKey("timeStamp")) {
            map.put("timeStamp", Long.toString(time));
        }
    }
}
