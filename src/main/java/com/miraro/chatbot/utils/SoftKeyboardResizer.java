/*
 * Shrinks an activity's content view to the visible window area when the soft keyboard covers
 * enough of the screen. attach must be called first: it takes the first child of
 * android.R.id.content, registers a global layout listener on it, and keeps its FrameLayout
 * parameters. Each layout pass then calls resizeContent, which acts only when the visible height
 * has changed.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Helper for resizing content to avoid the keyboard.
 */
public class SoftKeyboardResizer {
    private static SoftKeyboardResizer instance;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always applies a size.
     */
    private int lastVisibleHeight;

    private SoftKeyboardResizer() {
    }

    private void resizeContent() {
        int visibleHeight = getVisibleHeight();

        if (visibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();

            int heightDiff = screenHeight - visibleHeight;

            // The keyboard counts as open when more than a quarter of the screen is hidden; with a
            // 2000 px screen, a visible height of 1200 hides 800 px, which is more than 500, so
            // the height becomes 1200, while a visible height of 1900 hides 100 px and restores
            // the full 2000.
            if (heightDiff > (screenHeight / 4)) {
                contentParams.height = screenHeight - heightDiff;
            } else {
                contentParams.height = screenHeight;
            }

            // The new height only takes effect after a new layout pass, which the listener sees
            // again, but by then lastVisibleHeight already matches.
            contentView.requestLayout();

            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Each call returns a new instance.
     */
    public static SoftKeyboardResizer create() {
        return new SoftKeyboardResizer();
    }

    public void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);

        // Only the first child of the content frame is resized, and the cast below requires that
        // its layout parameters are FrameLayout.LayoutParams.
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        resizeContent();
                    }
                }
        );

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();

        contentView.getWindowVisibleDisplayFrame(r);

        // The visible display frame leaves out areas such as the keyboard that cover the window,
        // so this is the height still shown on screen.
        return (r.bottom - r.top);
    }
}
