/*
 * Abstract base binding for the video_gifts layout. It holds ten final views: layouts, a tab
 * layout, a wrap-content view pager, text views, an icon and a plain view. A concrete subclass
 * must supply them in the constructor's parameter order. Static inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and bind overloads wrap a view inflated
 * elsewhere. In both cases the overloads without a component argument use
 * DataBindingUtil.getDefaultComponent and forward to the deprecated ones that accept it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.module.live.view.WrapContentViewPager;

/**
 * Base binding for the video_gifts layout. Subclasses pass its views in constructor order.
 */
public abstract class RechargeTabBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rechargeLayout;

    @NonNull
    public final FrameLayout clContainer;

    @NonNull
    public final LinearLayout countDownLayout;

    @NonNull
    public final ImageView ivCoinsSmall;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView countDownText;

    @NonNull
    public final TextView rechargeText;

    @NonNull
    public final View fullScreenView;

    @NonNull
    public final WrapContentViewPager viewPager;

    /**
     * The parameter order is a contract with the subclass. Three text views sit next to each
     * other, so a reordering there would still compile but would bind the wrong text to each
     * field.
     */
    protected RechargeTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rechargeLayout
        , FrameLayout clContainer
        , LinearLayout countDownLayout
        , ImageView ivCoinsSmall
        , TabLayout tabLayout
        , TextView countText
        , TextView countDownText
        , TextView rechargeText
        , View fullScreenView
        , WrapContentViewPager viewPager
    ) {
        // The superclass must be set up first. The field assignments that follow only copy the
        // supplied references.
        super(_bindingComponent, _root, _localFieldCount);
        this.rechargeLayout = rechargeLayout;
        this.clContainer = clContainer;
        this.countDownLayout = countDownLayout;
        this.ivCoinsSmall = ivCoinsSmall;
        this.tabLayout = tabLayout;
        this.countText = countText;
        this.countDownText = countDownText;
        this.rechargeText = rechargeText;
        this.fullScreenView = fullScreenView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static RechargeTabBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that fills in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RechargeTabBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new view is added to root. Either way the returned binding
        // refers to the inflated layout root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_gifts, root, attachToRoot, component);
    }

    @NonNull
    public static RechargeTabBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component to the parentless form below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RechargeTabBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false for attaching mean the caller must add the root view to a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_gifts, null, false, component);
    }

    public static RechargeTabBaseBinding bind(@NonNull View view) {
        // Binds an existing view with the default component. The view must come from the
        // video_gifts layout for the library to produce this binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeTabBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The component-first argument order reaches ViewDataBinding's static bind. The cast
        // narrows the result to this base type.
        return (RechargeTabBaseBinding) bind(component, view, R.layout.video_gifts);
    }
}
