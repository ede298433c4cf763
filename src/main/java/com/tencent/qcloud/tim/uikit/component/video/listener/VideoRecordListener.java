/*
 * Listener for recording events: the maximum duration, preparation, start, progress, elapsed time,
 * and stopping.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface VideoRecordListener {
    void setMaxDuration(long duration);

    void onRecordStart();

    void onProgress(float progress);


    void onTimeElapsed(long timeElapsed);

    void stopRecording();

    void onRecordPrepared();

}
