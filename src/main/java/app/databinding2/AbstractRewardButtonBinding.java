/*
 * Declares the seven views of view_item_live_dialog_recharge and the factories that create its
 * binding. The views are two images, for background and coins, and text views for discount, price,
 * coin reward, VIP reward and coin count. Each inflate overload resolves to
 * ViewDataBinding.inflateInternal with R.layout.view_item_live_dialog_recharge, and each bind
 * overload resolves to ViewDataBinding.bind with that id, returning the generated subclass through
 * this type. Without an explicit component, the default from DataBindingUtil.getDefaultComponent()
 * is passed.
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
 * Base binding for the view_item_live_dialog_recharge layout. Subclasses pass its views in constructor order.
 */
public abstract class AbstractRewardButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivCoins;

    @NonNull
    public final TextView nDiscount;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView rewardCoin;

    @NonNull
    public final TextView rewardVip;

    @NonNull
    public final TextView tvCoins;

    /**
     * Five TextViews follow each other here, so argument order is the only thing tying each view
     * to its field. It must match the assignments below.
     */
    protected AbstractRewardButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBg
        , ImageView ivCoins
        , TextView nDiscount
        , TextView price
        , TextView rewardCoin
        , TextView rewardVip
        , TextView tvCoins
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivCoins = ivCoins;
        this.nDiscount = nDiscount;
        this.price = price;
        this.rewardCoin = rewardCoin;
        this.rewardVip = rewardVip;
        this.tvCoins = tvCoins;
    }

    @NonNull
    public static AbstractRewardButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractRewardButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_item_live_dialog_recharge, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractRewardButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in an inflation with a null parent and attachToRoot false, so the returned root has
        // no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractRewardButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_item_live_dialog_recharge, null, false, component);
    }

    public static AbstractRewardButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractRewardButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of an inflated view_item_live_dialog_recharge layout.
        return (AbstractRewardButtonBinding) bind(component, view, R.layout.view_item_live_dialog_recharge);
    }
}
