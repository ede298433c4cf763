/*
 * Typed holder for the views of coin_store_layout. These are a top area with a background image
 * and a close icon, coin text views, a purchase notice, a RecyclerView, and an item container
 * inside a LinearLayout parent. A subclass resolves the views and passes them by position to the
 * protected constructor, which keeps them in final fields. Callers create the binding through the
 * inflate overloads or attach to an existing view with bind. The overloads without a component
 * forward to the deprecated ones, passing DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

/**
 * Base binding for the coin_store_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class CoinsDialogBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout coinTop;

    @NonNull
    public final TextView coinsNum;

    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView myCoins;

    @NonNull
    public final LinearLayout parent;

    @NonNull
    public final TextView purchaseNotify;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final ImageView topBg;

    /**
     * Parameter order is the contract with subclasses: the nine views are assigned by position, so
     * each argument must be the view of the same name.
     */
    protected CoinsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout coinTop
        , TextView coinsNum
        , FrameLayout itemContainer
        , ImageView ivClose
        , TextView myCoins
        , LinearLayout parent
        , TextView purchaseNotify
        , RecyclerView recycleView
        , ImageView topBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinTop = coinTop;
        this.coinsNum = coinsNum;
        this.itemContainer = itemContainer;
        this.ivClose = ivClose;
        this.myCoins = myCoins;
        this.parent = parent;
        this.purchaseNotify = purchaseNotify;
        this.recycleView = recycleView;
        this.topBg = topBg;
    }

    @NonNull
    public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated hierarchy is added to root. When it is false,
        // root only supplies layout params for the layout's top element.
        return ViewDataBinding.inflateInternal(inflater, R.layout.coin_store_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.coin_store_layout, null, false, component);
    }

    /**
     * Use when the coin_store_layout hierarchy already exists; no inflation happens here.
     */
    public static CoinsDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CoinsDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (CoinsDialogBinding) bind(component, view, R.layout.coin_store_layout);
    }
}
