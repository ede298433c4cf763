/*
 * Exposes the views of coin_store_item_layout, a coin image and text views for price, reward, coin
 * count and discount, together with the factory methods that create its binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.coin_store_item_layout, and every
 * bind overload ends in ViewDataBinding.bind with the same id. Callers thus receive the generated
 * subclass for that layout, typed as this class. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the coin_store_item_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class AbstractCoinPriceItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinPrice;

    @NonNull
    public final TextView coinReward;

    @NonNull
    public final TextView coinsNum;

    @NonNull
    public final ImageView itemCoin;

    @NonNull
    public final TextView itemDiscount;

    /**
     * Four of the five views are TextViews passed side by side. Their order must match the field
     * assignments below, or a subclass silently swaps them.
     */
    protected AbstractCoinPriceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView coinPrice
        , TextView coinReward
        , TextView coinsNum
        , ImageView itemCoin
        , TextView itemDiscount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinPrice = coinPrice;
        this.coinReward = coinReward;
        this.coinsNum = coinsNum;
        this.itemCoin = itemCoin;
        this.itemDiscount = itemDiscount;
    }

    @NonNull
    public static AbstractCoinPriceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root right away; with false, root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractCoinPriceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.coin_store_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractCoinPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractCoinPriceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.coin_store_item_layout, null, false, component);
    }

    public static AbstractCoinPriceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractCoinPriceItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AbstractCoinPriceItemBinding) bind(component, view, R.layout.coin_store_item_layout);
    }
}
