/*
 * Holds five views of the coin_store_vip_layout layout (three text views, an image view and a
 * linear layout) along with static factories that produce a binding for it. The protected
 * constructor receives the views in a fixed order and stores them in final fields. The inflate
 * overloads build a new tree through inflateInternal, while the bind overloads work on an existing
 * tree and cast the result.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the coin_store_vip_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemCoinBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinPrice;

    @NonNull
    public final ImageView itemCoin;

    @NonNull
    public final TextView itemDiscount;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView topText;

    /**
     * Parameters are positional: coinPrice, itemCoin, itemDiscount, llContainer, topText. Mixing
     * up coinPrice and topText, which are both TextView, would still compile.
     */
    protected ItemCoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView coinPrice
        , ImageView itemCoin
        , TextView itemDiscount
        , LinearLayout llContainer
        , TextView topText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinPrice = coinPrice;
        this.itemCoin = itemCoin;
        this.itemDiscount = itemDiscount;
        this.llContainer = llContainer;
        this.topText = topText;
    }

    @NonNull
    public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added under root. With false, a non-null
        // root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.coin_store_vip_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation with a null parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.coin_store_vip_layout, null, false, component);
    }

    public static ItemCoinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCoinBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding returned is of another class.
        return (ItemCoinBinding) bind(component, view, R.layout.coin_store_vip_layout);
    }
}
