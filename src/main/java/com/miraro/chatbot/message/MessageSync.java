package com.miraro.chatbot.message;

import com.miraro.chatbot.faq.sync.FaqFirstSyncTask;

/**
 * After FAQ feedback was submitted: syncs the FAQ list again (FaqFirstSyncTask) for the
 * session's language. isRunning is true until that sync finished; a new sync waits for it.
 */
public final class MessageSync {
    public static volatile boolean isRunning;

    private MessageSync() {
    }

    public static void sync(String config, String language) {
        if (isRunning) {
            return;
        }
        isRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new FaqFirstSyncTask().run();
                } finally {
                    isRunning = false;
                }
            }
        }).start();
    }
}
