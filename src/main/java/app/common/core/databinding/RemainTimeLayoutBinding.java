/*
 * Declares the eight views of remain_time_layout, among them an avatar, a CountDownRing and text
 * views for title, tip, coin count and countdown, plus the static factories that create its
 * binding. Inflation goes through ViewDataBinding.inflateInternal, and binding an existing view
 * goes through ViewDataBinding.bind, both keyed by R.layout.remain_time_layout. The object
 * returned is the generated subclass for that layout, seen through this type. Overloads that omit
 * the component use DataBindingUtil.getDefaultComponent().
 */
package app.common.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.CountDownRing;

/**
 * Base binding for the remain_time_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class RemainTimeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CountDownRing countDownRing;

    @NonNull
    public final TextView skipButton;

    @NonNull
    public final TextView tipView;

    @NonNull
    public final TextView tvCoinsNum;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters must arrive in the same order as the fields below are assigned. Five of them are
     * TextViews, so a subclass that swaps two of them still compiles but binds the wrong views.
     */
    protected RemainTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarView
        , ConstraintLayout contentLayout
        , CountDownRing countDownRing
        , TextView skipButton
        , TextView tipView
        , TextView tvCoinsNum
        , TextView tvCountDown
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.countDownRing = countDownRing;
        this.skipButton = skipButton;
        this.tipView = tipView;
        this.tvCoinsNum = tvCoinsNum;
        this.tvCountDown = tvCountDown;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component-taking overload, which keeps root and attachToRoot as given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.remain_time_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the root detached, so getRoot() must be added to a
        // parent before it can be shown.
        return ViewDataBinding.inflateInternal(inflater, R.layout.remain_time_layout, null, false, component);
    }

    public static RemainTimeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemainTimeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of an inflated remain_time_layout, and the result of
        // ViewDataBinding.bind is cast to this type.
        return (RemainTimeLayoutBinding) bind(component, view, R.layout.remain_time_layout);
    }
}
