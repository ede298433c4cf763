// Stand-in for SVGAPlayer's SVGAImageView (com.github.yyued:SVGAPlayer-Android, an animation player view), which Maven Central does not serve. It shows nothing beyond an ImageView.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the loaded animation; the stand-in has none to play. */
    public void startAnimation() {
    }

    /** Stops the animation; the stand-in has none playing. */
    public void stopAnimation() {
    }
}
