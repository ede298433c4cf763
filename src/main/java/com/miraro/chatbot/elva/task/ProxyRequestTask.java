package com.miraro.chatbot.elva.task;

import android.content.Context;

import com.miraro.chatbot.core.DeepLinkRouter;

/** After both init requests failed: waits 30 s and loads the config again. */
public class ProxyRequestTask implements Runnable {
    static final long RETRY_DELAY_MS = 30000L;
    private final Context context;

    public ProxyRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        DeepLinkRouter.getInstance().restartTimer(context);
    }
}
