package com.miraro.chatbot.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device side of the support session: the device id (uuid), push token, and the model data
 * read from the module's asset (id, name, default user id) by saveData.
 */
public class ChatStore {
    private String deviceId = "";
    private String deviceToken = "";
    private String id = "";
    private String name = "";
    private String defaultUserId = "";
    private String uuid = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultUserId() {
        return defaultUserId;
    }

    public void setDefaultUserId(String defaultUserId) {
        this.defaultUserId = defaultUserId;
    }

    public String getUuid() {
        return uuid;
    }

    /** Keeps the uuid; it is also the device id. */
    public void setUuid(String uuid) {
        this.uuid = uuid == null ? "" : uuid;
        this.deviceId = this.uuid;
    }

    /** Reads id, name, defaultUserId and deviceToken from the JSON text; other or bad data changes nothing. */
    public void saveData(String data) {
        if (data == null || data.trim().isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            id = obj.optString("id", id);
            name = obj.optString("name", name);
            defaultUserId = obj.optString("defaultUserId", defaultUserId);
            deviceToken = obj.optString("deviceToken", deviceToken);
        } catch (JSONException ignored) {
        }
    }

}
