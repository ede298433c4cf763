/*
 * Holds four TextView references for a layout binding. Subclasses pass title, subtitle, time and
 * status in that parameter order, which differs from the field order. There is no inflate method,
 * so instances come only from a subclass constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FourTextBinding extends ViewDataBinding {
    public final android.widget.TextView statusView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView titleView;
    protected FourTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView, android.widget.TextView timeView
        , android.widget.TextView statusView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

}
