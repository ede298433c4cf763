/*
 * Base binding for a panel layout with a title and subtitle, two shadow layouts, two frames and a
 * container. These are kept as public final fields that subclasses fill through the constructor.
 * Nothing else is declared, so subclasses supply any factory and rebind logic.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ytjojo.shadowlayout.ShadowLayout;

public abstract class ShadowPanelBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final FrameLayout frameEnd;

    public final FrameLayout frameStart;

    public final ShadowLayout shadowBottom;
    public final ShadowLayout shadowTop;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Arguments arrive in a different order from the fields. Both TextViews and both ShadowLayouts
     * share a type, so a subclass must keep this order exactly, because the compiler cannot catch
     * a swap between them.
     */
    protected ShadowPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ShadowLayout shadowTop
        , ShadowLayout shadowBottom
        , FrameLayout frameStart
        , ConstraintLayout container
        , FrameLayout frameEnd
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frameEnd = frameEnd;
        this.frameStart = frameStart;
        this.shadowBottom = shadowBottom;
        this.shadowTop = shadowTop;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }


}
