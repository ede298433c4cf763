package com.miraro.chatbot.mqtt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject with lookups that return null, or an empty list, instead of throwing. The
 * JSON text is taken once, here, so later changes to the wrapped object do not show in
 * getJsonString.
 */
public class JsonWrapper {
    private JSONObject jsonObj;
    private String rawString;

    public JsonWrapper(JSONObject json) {
        this.jsonObj = json;
        this.rawString = json.toString();
    }

    /**
     * Get object based on the provided key. Return specified JsonWrapper object
     * if found, or null if not found
     *
     * @param key key to find value
     */
    public JsonWrapper getObject(String key) {
        // A missing key gives null without touching the JSON. A present key of the wrong type
        // throws below and also gives null.
        if (!has(key)) return null;
        try {
            JSONObject jsonObject = jsonObj.getJSONObject(key);
            return new JsonWrapper(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
 
    /**
     * Get the string value based on the key passed in. Returns the specified string if it can be found;
     * else return null
     *
     * @param key key to find value
     */
    public String getString(String key) {
        if (!has(key)) return null;
        try {
            return jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get an int value based on the passed in key, return that number if it exists, otherwise return null
     *
     * @param key key to find value
     */
    public Integer getInt(String key) {
        if (!has(key)) return null;
        try {
            return jsonObj.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Check that the current JSONObject object contains the key
     *
     * @param key key to find value
     */
    public boolean has(String key) {
        // Any failure counts as "key absent", so every getter then returns null or an empty list.
        try {
            return jsonObj.has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get a long value based on the provided key, return it if the key is found; otherwise return null
     *
     * @param key key to find value
     */
    public Long getLong(String key) {
        if (!has(key)) return null;
        try {
            return jsonObj.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Get a list of JsonWrapper based on the key, and return the corresponding list if this key exists,
     * otherwise return an empty list
     *
     * @param key key to find value
     */
    public List<JsonWrapper> getArray(String key) {
        // Never returns null. If an element is not an object, the list keeps the elements read
        // before it: [{..},{..},5] yields two wrappers.
        List<JsonWrapper> list = new ArrayList<>();
        if (!has(key)) return list;
        try {
            JSONArray array = jsonObj.getJSONArray(key);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JsonWrapper wrapper = new JsonWrapper(array.getJSONObject(i));
                    list.add(wrapper);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     *  Returns the JSON text captured at construction
     */
    public String getJsonString() {
        return rawString;
    }
}
