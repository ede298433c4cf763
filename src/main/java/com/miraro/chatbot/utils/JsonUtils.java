package com.miraro.chatbot.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/** JSON helpers of the support module: request params to JSON text, and JSON files fetched over HTTP (blocking). */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The map as a JSON object's text; nested maps and collections become objects and arrays. */
    public static String toJson(Map<String, ?> map) {
        return toJsonObject(map).toString();
    }

    private static JSONObject toJsonObject(Map<?, ?> map) {
        JSONObject obj = new JSONObject();
        if (map == null) return obj;
        for (Map.Entry<?, ?> e : map.entrySet()) {
            try {
                obj.put(String.valueOf(e.getKey()), wrap(e.getValue()));
            } catch (Exception ignored) {
            }
        }
        return obj;
    }

    private static Object wrap(Object value) {
        if (value == null) return JSONObject.NULL;
        if (value instanceof Map) return toJsonObject((Map<?, ?>) value);
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) value) array.put(wrap(o));
            return array;
        }
        return value;
    }

    /** The text of a JSON file at {@code url}, without a leading byte-order mark; "" on failure. */
    public static String fetchJson(String url) {
        String text = fetchJsonRaw(url);
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        return text.trim();
    }

    /** The body at {@code url} as it comes; "" on failure. */
    public static String fetchJsonRaw(String url) {
        return HttpRequest.get(url);
    }
}
