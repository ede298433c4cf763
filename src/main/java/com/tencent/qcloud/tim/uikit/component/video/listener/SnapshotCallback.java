package com.tencent.qcloud.tim.uikit.component.video.listener;

import android.graphics.Bitmap;

/**
 * Callback receiving a snapshot bitmap, and separately its saved path with a duration.
 */
public interface SnapshotCallback {

    void onSnapshot(Bitmap snapshot);
    void onSnapshotSaved(String path, Bitmap snapshot, long duration);
}
