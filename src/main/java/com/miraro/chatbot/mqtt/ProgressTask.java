package com.miraro.chatbot.mqtt;

import android.text.TextUtils;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.PathUtils;
import com.miraro.chatbot.view.ProcessImageView;

import java.util.Random;

/**
 * Polls the progress for the session and animates the view toward it. The loop ends once
 * progress reaches 100, then it stores the result and clears loading, or when the thread is interrupted.
 */
public class ProgressTask implements Runnable {
    private ProcessImageView progressView;
    private Random random;
    private int progress = 0;
    private ChatMessage session;
    private String sessionId;
    private String progressText;

    public ProgressTask(ProcessImageView view, ChatMessage session) {
        this.progressView = view;
        this.session = session;
        sessionId = session.getSessionId();
        progressText = session.getProgressText();
        random = new Random();
    }

    private void updateProgress() {
        int nativeProgress = PathUtils.readProgress(sessionId);
        // If the polled value falls below what is shown, the view snaps back down to it.
        if (progress > nativeProgress) {
            progress = nativeProgress;
            progressView.setProgress(nativeProgress, progressText);
        }
        if (nativeProgress < 100 && progress < nativeProgress) {
            // The float sum is truncated back to int, so each tick adds 0 to 4. For example, 10 +
            // 0.1 * 37 = 13.7 gives 13.
            progress += 0.1f * random.nextInt(50);
            if (progress > nativeProgress) {
                progress = nativeProgress;
            }
            progressView.setProgress(progress, progressText);
        } else if(nativeProgress == 100 && progress < nativeProgress){
            // Finish the remaining animation in larger steps once the real progress is complete
            while (progress < 100) {
                // Steps of 10 to 14, capped at 100. From 80 this goes to 92, then 100.
                progress += random.nextInt(5) + 10;
                if (progress > 100) {
                    progress = 100;
                }
                progressView.setProgress(progress, progressText);
                sleepRandom();
            }
        }
        if(progress >= 100){
            progressView.setProgress(101,progressText);
        }
    }

    private void sleepRandom() {
        try {
            Thread.sleep(100 + random.nextInt(100));
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        // sleepRandom keeps the interrupt flag, so an interrupt also stops this loop.
        while (!Thread.currentThread().isInterrupted()) {
            updateProgress();
            if (progress >= 100) {
                String intention = PathUtils.readResult(session.getSessionId());
                // An empty or null result leaves the stored result as it was. Loading is cleared
                // either way.
                if (!TextUtils.isEmpty(intention)) {
                    session.setSessionId(session.getSessionId());
                    session.setResult(intention);
                }
                session.setLoading(false);
                break;
            }
            sleepRandom();
        }
    }
}
