package com.miraro.chatbot.mqtt;

import com.miraro.chatbot.core.ElvaSession;

/**
 * The chat's MQTT topics. The base topic is {@code <prefix>/<appId>/<language>/<client>}, where
 * client is the support user id (else the device id) and prefix comes from the config ("topic",
 * default "elva"). The client publishes each request to {@code <base>/<path>} (login, logout,
 * alice.message.chat…) and subscribes to {@code <base>/reply/#}; the server answers on
 * {@code <base>/reply/<cmd>} (the last segment is the command).
 */
public class TopicBuilder {
    private static volatile String topicPrefix = "elva";

    private final String baseTopic;

    public TopicBuilder(String language, String appId) {
        String client = ElvaSession.getInstance().getSettings().getUserId();
        if (client == null || client.isEmpty()) {
            client = ElvaSession.getInstance().getModel().getDeviceId();
        }
        baseTopic = topicPrefix + "/" + clean(appId) + "/" + clean(language) + "/" + clean(client);
    }

    private static String clean(String segment) {
        if (segment == null || segment.isEmpty()) return "_";
        return segment.replace('/', '_').replace('+', '_').replace('#', '_');
    }

    public static void setTopicPrefix(String prefix) {
        if (prefix != null && !prefix.trim().isEmpty()) {
            topicPrefix = prefix.trim();
        }
    }

    public static String getTopicPrefix() {
        return topicPrefix;
    }

    public String getBaseTopic() {
        return baseTopic;
    }

    public String getSubscribeTopic() {
        return baseTopic + "/reply/#";
    }

    /** The push server's topic for this client (MqttManager2). */
    public String getPushTopic() {
        return baseTopic + "/push/#";
    }
}
