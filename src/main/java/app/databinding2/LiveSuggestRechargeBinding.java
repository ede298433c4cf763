/*
 * Wraps an already-inflated live suggest recharge item view in a binding that exposes its title,
 * recharge row, price, description and icon views. Callers hand in an existing view rather than
 * inflating one and get back the binding for it.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class LiveSuggestRechargeBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rechargeLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final ImageView iconView;

    protected LiveSuggestRechargeBinding(Object bindingComponent, View root, int localFieldCount,
                                         TextView titleText, LinearLayout rechargeLayout, TextView priceText, TextView descText,
                                         ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.rechargeLayout = rechargeLayout;
        this.priceText = priceText;
        this.descText = descText;
        this.iconView = iconView;
    }

    @NonNull
    public static LiveSuggestRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveSuggestRechargeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_live_suggest_recharge, and the result of the base
        // bind is cast to this type, so a binding for any other layout fails the cast.
        return (LiveSuggestRechargeBinding) bind(component, view, R.layout.view_item_live_suggest_recharge);
    }

}
