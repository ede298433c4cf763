// Stand-in for ShadowLayout (com.ytjojo.shadowlayout, a frame that draws a shadow around its child), which Maven Central does not serve. It lays out like a FrameLayout and draws no shadow.
package com.ytjojo.shadowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
