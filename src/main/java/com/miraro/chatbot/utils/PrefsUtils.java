package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The support module's settings (SharedPreferences "elva_prefs"), opened by init(context).
 * getString gives "" for a missing key, getRawString null, getInt 0. Before init, reads give
 * those defaults and writes are dropped.
 */
public final class PrefsUtils {
    private static final String FILE = "elva_prefs";
    private static SharedPreferences prefs;

    private PrefsUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key) {
        String value = getRawString(key);
        return value == null ? "" : value;
    }

    public static String getRawString(String key) {
        if (prefs == null) return null;
        Object value = prefs.getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static int getInt(String key) {
        if (prefs == null) return 0;
        Object value = prefs.getAll().get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getBoolean(String key) {
        if (prefs == null) return false;
        Object value = prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static void putString(String key, String value) {
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        if (prefs != null) prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    /** Stores a String, Integer, Long, Float or Boolean as its type; anything else as its text. */
    public static void put(String key, Object value) {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }
}
