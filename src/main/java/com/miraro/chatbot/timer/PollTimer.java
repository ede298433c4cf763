/*
 * Provides a single shared Timer that, once started, runs a FetchMsgTask right away and then again
 * at a fixed delay. Each run starts its own thread, so a slow fetch does not hold up the timer
 * thread. stop cancels and clears both the Timer and the task, so the next start3 schedules on
 * fresh ones.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.elva.task.FetchMsgTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 *  Starts a FetchMsgTask at a fixed interval.
 * <p/>
 */
public class PollTimer extends Timer {

    private static PollTimer instance = null;
    private static TimerTask pollTask = null;

    private PollTimer() {
        super();
    }

    public static PollTimer getInstance() {
        if (instance == null) {
            instance = new PollTimer();
        }
        return instance;
    }

    public void start3() {
        // While a task exists, calling start3 again does nothing, so the fetch is never scheduled
        // twice.
        if (pollTask != null) {
            return;
        }
        if(pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    FetchMsgTask fetchMsgTask = new FetchMsgTask();
                    Thread thread = new Thread(fetchMsgTask);
                    thread.start();
                }
            };
        }
        if (instance == null) {
            instance = new PollTimer();
        }
        // The period is timeoutMillis multiplied by 1000. For example, a value of 5 gives 5000 ms
        // between the end of one run and the start of the next, and the first run starts at once.
        instance.schedule(pollTask, 0L, ElvaSession.timeoutMillis * 1000L);
    }

    public void stop() {

        ElvaSession.chatRequested = false;

        if(instance != null) {
            // A cancelled Timer cannot schedule again, so the instance is cleared and getInstance
            // creates a new one.
            instance.cancel();
            instance = null;
        }

        if(pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }
}
