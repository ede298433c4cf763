/*
 * A one-shot TimerTask for a single question. When it runs, it stops its own Timer and sets status
 * 2 on the first matching message through MessageTimers.markAnswered.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 *  Timeout task .
 * <p/> 
 */
public class TimeoutTask extends TimerTask {

    private Timer timer ;
    private String question;

    public TimeoutTask(Timer timer,String question){
        this.timer = timer;
        this.question = question;
    }

    @Override
    public void run() {
        cancelTimer();
        if(!StringUtils.isBlank(question)){
            MessageTimers.markAnswered(question);
        }
    }

    public Timer getTimer(){
        return timer;
    }

    /**
     * Clearing the timer makes getTimer return null, so MessageTimers.startTimeout no longer tries
     * to schedule this task.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.cancel();
    }

}
