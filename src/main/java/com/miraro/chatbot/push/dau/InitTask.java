package com.miraro.chatbot.push.dau;

import android.content.Context;

import com.miraro.chatbot.core.DeepLinkRouter;

import java.util.TimerTask;

/** The periodic config refresh (every initPeriod seconds): loads the support config again. */
public class InitTask extends TimerTask {
    private final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DeepLinkRouter.getInstance().restartTimer(context);
    }
}
