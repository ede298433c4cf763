// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, a zoomable ImageView), which Maven Central does not serve; the app only loads an image into it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
