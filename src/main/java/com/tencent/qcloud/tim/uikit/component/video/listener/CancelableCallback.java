/*
 * Callback with two hooks, one for cancellation and one for completion.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface CancelableCallback {

    void cancel();

    void onFinished();
}
