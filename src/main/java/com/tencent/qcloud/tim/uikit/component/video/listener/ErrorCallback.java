/*
 * Callback reporting either an error or completion, with no payload.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ErrorCallback {

    void onError();
    void onComplete();
}
