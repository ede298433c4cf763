/*
 * Launches the module's background work on new threads and owns the single Timer that carries the
 * periodic config refresh. start2 and restartTimer only print a notice until MqttManager reports
 * started. After that, each one cancels the current Timer, makes a new one and starts ConfigLoader
 * or ConfigRefreshTask on its own thread; ConfigRefreshTask is handed the new Timer.
 * scheduleRefresh only adds to whatever Timer is current, so it does nothing before one of those
 * two has run.
 */
package com.miraro.chatbot.core;

import android.content.Context;

import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.elva.task.ConfigLoader;
import com.miraro.chatbot.elva.task.ConfigRefreshTask;
import com.miraro.chatbot.elva.task.TaskDispatcher;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.push.dau.InitTask;

import java.util.Timer;

public final class DeepLinkRouter {
    /**
     * A cancelled Timer accepts no more tasks, which is why each start replaces it instead of
     * reusing it.
     */
    private Timer timer;

    private static class SingletonHolder {
        private static final DeepLinkRouter instance = new DeepLinkRouter();
    }

    /**
     * Marks MqttManager started, which lets start2 and restartTimer proceed;
     * ElvaSession.fetchConfig calls this before it loads the config.
     */
    public void stop() {
        MqttManager.getInstance().markStarted();
    }

    private DeepLinkRouter() {
    }

    public static DeepLinkRouter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Does nothing but log until MqttManager reports started. The new Timer carries the periodic
     * refresh that ConfigLoader schedules after a good load (scheduleRefresh).
     */
    public void start2(Context cx) {
        if (!MqttManager.getInstance().isStarted()) {
            System.out.println("Elva init not finished !!!----");
        } else {
            if (timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            Thread thread3 = new Thread(new ConfigLoader(cx), "窗口一");
            thread3.start();
        }
    }

    public void startWorker(BaseRequest payload) {
        Thread thread3 = new Thread(new TaskDispatcher(payload), "窗口一");
        thread3.start();
    }


    /** The periodic config refresh (InitTask, which restarts the timer) every periodSeconds, if positive. */
    public void scheduleRefresh(Context cx, long periodSeconds) {
        if (timer != null && periodSeconds > 0) {
            // Both the delay and the period are seconds times 1000: a period of 300 runs InitTask
            // first after 300000 ms and then every 300000 ms.
            timer.schedule(new InitTask(cx), periodSeconds * 1000, periodSeconds * 1000);
        }
    }

    public void restartTimer(Context cx) {
        if (!MqttManager.getInstance().isStarted()) {
            System.out.println("Elva init not finished !!!----");
        } else {
            if (timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            Thread thread3 = new Thread(new ConfigRefreshTask(cx, timer), "窗口一");
            thread3.start();
        }
    }

}
