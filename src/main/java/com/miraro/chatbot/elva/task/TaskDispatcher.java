package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.mqtt.MqttManager;

/**
 * Runnable that enqueues an incoming request to the MQTT message handler
 * and then dispatches it for processing.
 */
public class TaskDispatcher implements Runnable {

    private BaseRequest task;

    public TaskDispatcher(BaseRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        MqttManager mgr = MqttManager.getInstance();
        // The request is enqueued before it is processed. There is no catch, so exceptions reach
        // the running thread.
        mgr.registerHandler(task);
        mgr.sendRequest(task);
    }
}
