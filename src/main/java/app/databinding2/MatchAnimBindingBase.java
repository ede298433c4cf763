/*
 * Abstract base for the view_count_down binding. It holds three final view references that a
 * concrete subclass supplies through the protected constructor. The static inflate overloads all
 * end in ViewDataBinding.inflateInternal with the same layout id. The overloads without a
 * component argument first fetch DataBindingUtil.getDefaultComponent. The two bind overloads wrap
 * an already inflated view in the same way.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevex.chat.R;

/**
 * Base binding for the view_count_down layout. Subclasses pass its views in constructor order.
 */
public abstract class MatchAnimBindingBase extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView matchAnim;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvCountDown;

    /**
     * The views must arrive already cast and in this order. The local field count goes straight to
     * ViewDataBinding, which uses it to size its tracking of observed fields.
     */
    protected MatchAnimBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView matchAnim
        , ConstraintLayout rootLayout
        , TextView tvCountDown
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.matchAnim = matchAnim;
        this.rootLayout = rootLayout;
        this.tvCountDown = tvCountDown;
    }

    @NonNull
    public static MatchAnimBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MatchAnimBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent passed in supplies layout params for the root. The new view is added to it
        // only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_count_down, root, attachToRoot, component);
    }

    @NonNull
    public static MatchAnimBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MatchAnimBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params from the layout file are not resolved against
        // any container, and the view stays detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_count_down, null, false, component);
    }

    public static MatchAnimBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MatchAnimBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The argument order (component, view, id) selects ViewDataBinding's static bind rather
        // than this overload, so there is no recursion. The result is cast to this base type.
        return (MatchAnimBindingBase) bind(component, view, R.layout.view_count_down);
    }
}
