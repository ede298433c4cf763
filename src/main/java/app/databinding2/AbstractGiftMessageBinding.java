/*
 * Holds the views of view_trumpet_queue, a HorizontalScrollView, two LinearLayouts, a gift image
 * and two text views, plus the static factories for its binding. Inflation goes through
 * ViewDataBinding.inflateInternal, and binding an existing view goes through ViewDataBinding.bind,
 * both with R.layout.view_trumpet_queue. The result is the generated subclass, cast to this base.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the view_trumpet_queue layout. Subclasses pass its views in constructor order.
 */
public abstract class AbstractGiftMessageBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalScrollView hsv;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final LinearLayout llScroll;

    @NonNull
    public final LinearLayout llText;

    @NonNull
    public final TextView tvFrom;

    @NonNull
    public final TextView tvTo;

    /**
     * The two LinearLayouts and the two TextViews each sit next to one another. A subclass that
     * swaps either pair still compiles but binds the wrong view.
     */
    protected AbstractGiftMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalScrollView hsv
        , ImageView ivGift
        , LinearLayout llScroll
        , LinearLayout llText
        , TextView tvFrom
        , TextView tvTo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hsv = hsv;
        this.ivGift = ivGift;
        this.llScroll = llScroll;
        this.llText = llText;
        this.tvFrom = tvFrom;
        this.tvTo = tvTo;
    }

    @NonNull
    public static AbstractGiftMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractGiftMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; attachToRoot then has no effect and the view comes back detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_trumpet_queue, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractGiftMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractGiftMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_trumpet_queue, null, false, component);
    }

    public static AbstractGiftMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractGiftMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an inflated view_trumpet_queue layout.
        return (AbstractGiftMessageBinding) bind(component, view, R.layout.view_trumpet_queue);
    }
}
