/*
 * Declares the six view fields of the quick_vip_recharege_layout layout, among them a pager and a
 * circle indicator, plus factories to inflate or bind that layout. Concrete bindings supply the
 * views through the protected constructor in its parameter order, and the fields cannot change
 * afterwards. Inflation goes through inflateInternal with this layout id. bind returns a binding
 * for an existing view, cast to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;
import me.relex.circleindicator.CircleIndicator;

/**
 * Base binding for the quick_vip_recharege_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class IndicatorBannerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flPurchase;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final RtlViewPager vipDesPager;

    @NonNull
    public final CircleIndicator vipIndicator;

    /**
     * Parameters are positional, so callers must pass views in the order flPurchase, ivClose,
     * llContainer, topSpace, vipDesPager, vipIndicator.
     */
    protected IndicatorBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flPurchase
        , ImageView ivClose
        , LinearLayout llContainer
        , Space topSpace
        , RtlViewPager vipDesPager
        , CircleIndicator vipIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flPurchase = flPurchase;
        this.ivClose = ivClose;
        this.llContainer = llContainer;
        this.topSpace = topSpace;
        this.vipDesPager = vipDesPager;
        this.vipIndicator = vipIndicator;
    }

    @NonNull
    public static IndicatorBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IndicatorBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.quick_vip_recharege_layout, root, attachToRoot, component);
    }

    @NonNull
    public static IndicatorBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IndicatorBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attaching, so the caller must add the returned root view to a
        // container itself if it needs one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.quick_vip_recharege_layout, null, false, component);
    }

    public static IndicatorBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IndicatorBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException if the binding returned for the view is of a different class.
        return (IndicatorBannerBinding) bind(component, view, R.layout.quick_vip_recharege_layout);
    }
}
