/*
 * Zooms the shown picture with pinch gestures between 1x and 4x around the fingers' focus point,
 * starting from the fitted FIT_CENTER placement; reset drops the zoom.
 */
package com.miraro.chatbot.PhotoView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** The full-screen picture of the chat: pinch to zoom (1x-4x); reset() returns to the fitted picture. */
public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The running scale is clamped first and the matrix gets only the step to it: at
                // 3.5x a factor of 1.5 gives min(4, 5.25) = 4, so the matrix scales by 4 / 3.5,
                // about 1.14.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                float f = next / scale;
                scale = next;
                // On the first pinch after construction or reset, the fitted matrix is copied
                // before switching to MATRIX, so zooming starts from the fitted picture and not
                // from the unscaled bitmap.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claiming ACTION_DOWN keeps the later move events of the gesture coming to this view and
        // its detector.
        return detector.isInProgress() || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public void reset() {
        scale = 1f;
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }
}
