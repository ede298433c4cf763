/*
 * Asks the MqttManager2 singleton to reconnect on the running thread, printing any Throwable
 * instead of letting it leave run.
 */
package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.mqtt.MqttManager2;

/**
 * Runnable that triggers an MQTT reconnection attempt.
 */
public class ServiceStarterTask implements Runnable {

    @Override
    public void run() {
        try {
            MqttManager2.getInstance().reconnect();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
