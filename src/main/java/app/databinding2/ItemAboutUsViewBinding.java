/*
 * Exposes an arrow image view and a title text view of the item_about_us_view layout, with
 * factories that inflate a new tree or bind an existing one. Both views come from the protected
 * constructor, arrow first, and are stored in final fields. Each overload without a component
 * argument supplies DataBindingUtil's default component and delegates to its deprecated
 * counterpart.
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
 * Base binding for the item_about_us_view layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemAboutUsViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView title;

    protected ItemAboutUsViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrow
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.title = title;
    }

    @NonNull
    public static ItemAboutUsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot decides whether the new tree is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAboutUsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_about_us_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAboutUsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAboutUsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the result is detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_about_us_view, null, false, component);
    }

    public static ItemAboutUsViewBinding bind(@NonNull View view) {
        // Behaves like the two-argument form called with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAboutUsViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the view. The cast then
        // narrows the result to this class.
        return (ItemAboutUsViewBinding) bind(component, view, R.layout.item_about_us_view);
    }
}
