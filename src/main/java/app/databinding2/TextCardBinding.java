/*
 * Holds a card's root ConstraintLayout and its title, subtitle, value and action texts, all set
 * once through the protected constructor. It offers no inflate or bind method, so a subclass must
 * supply the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextCardBinding extends ViewDataBinding {

    public final ConstraintLayout cardRoot;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView actionText;

    protected TextCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout cardRoot, TextView titleText, TextView subtitleText,
                              TextView valueText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardRoot = cardRoot;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionText = actionText;
    }
}
