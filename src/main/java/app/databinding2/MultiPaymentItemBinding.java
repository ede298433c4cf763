/*
 * Holds a payment item's icon, spacer and title views, and binds an already inflated view of
 * layout_multi_payment_item to this type through ViewDataBinding.bind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class MultiPaymentItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final Space spacer;
    public final TextView titleView;

    protected MultiPaymentItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, Space spacer, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.spacer = spacer;
        this.titleView = titleView;
    }

    public static MultiPaymentItemBinding bind(View view) {
        // Defaults the component to DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MultiPaymentItemBinding bind(View view, Object bindingComponent) {
        // The cast holds only if the binding created for that layout id extends this class, and
        // the view must come from that layout.
        return (MultiPaymentItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_multi_payment_item);
    }
}
