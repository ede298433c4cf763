// Stand-in for com.google.android.cameraview.CameraView (Google's CameraView sample library, not served; a
// camera preview needs a device camera). Only the members the face-match screen calls.
package com.google.android.cameraview;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview view. Here no camera is opened: start() marks the camera open, shows a plain
 * grey-green preview and tells the callbacks, stop() marks it closed, clears the preview and tells
 * them; no picture is ever taken.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;

    /** Camera events. */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {}

        public void onCameraClosed(CameraView cameraView) {}

        public void onPictureTaken(CameraView cameraView, byte[] data) {}
    }

    private static final int PREVIEW_COLOR = 0xFF4E6E66;

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean adjustViewBounds;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private int facing = FACING_BACK;
    private int flash = FLASH_AUTO;
    private boolean opened;

    public CameraView(Context context) {
        super(context);
    }

    public void start() {
        if (opened) return;
        opened = true;
        setBackgroundColor(PREVIEW_COLOR);
        for (Callback callback : new ArrayList<>(callbacks)) callback.onCameraOpened(this);
    }

    public void stop() {
        if (!opened) return;
        opened = false;
        setBackground(null);
        for (Callback callback : new ArrayList<>(callbacks)) callback.onCameraClosed(this);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void addCallback(Callback callback) {
        if (callback != null) callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean getAdjustViewBounds() {
        return adjustViewBounds;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio != null) aspectRatio = ratio;
        requestLayout();
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }
}
