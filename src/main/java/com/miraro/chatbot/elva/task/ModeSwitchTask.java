/*
 * Turns a mode number into a logout request on the MqttManager singleton: 3 passes true, 0 passes
 * false, and any other mode does nothing.
 */
package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.mqtt.MqttManager;

/**
 * Runnable that switches the MQTT manager to a new operating mode.
 */
public class ModeSwitchTask implements Runnable {

    private int mode;

    public ModeSwitchTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            MqttManager mgr = MqttManager.getInstance();
            if (mode == 3) {
                mgr.onLogoutRequest(true);
            } else if (mode == 0) {
                mgr.onLogoutRequest(false);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
