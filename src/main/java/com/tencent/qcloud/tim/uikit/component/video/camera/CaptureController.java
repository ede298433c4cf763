/*
 * Contract for a camera capture component: choosing and opening a camera, saving bitmaps, and
 * checking an orientation reading.
 */
package com.tencent.qcloud.tim.uikit.component.video.camera;

import android.graphics.Bitmap;

public interface CaptureController {

    void setCamera(int camera);

    void openCamera(int requestedCameraId);

    void saveBitmap(Bitmap bitmap, final String fileName);

    void saveBitmapAndNotify(Bitmap bitmap, final boolean squareCrop);

    boolean isOrientationValid(float x, float y);
}
