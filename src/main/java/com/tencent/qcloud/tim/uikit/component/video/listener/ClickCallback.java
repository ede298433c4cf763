package com.tencent.qcloud.tim.uikit.component.video.listener;

/**
 * Single no-argument notification for a click.
 */
public interface ClickCallback {

    /**
     * Callback for the click event.
     */
    void onClick();
}
