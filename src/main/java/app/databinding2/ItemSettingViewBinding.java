/*
 * Abstract binding for the item_setting_view layout that exposes an AppCompatImageView, a plain
 * View divider and a TextView title as final fields. A concrete subclass supplies the mapped views
 * through the protected constructor. Callers go through the static inflate or bind methods. The
 * component-free versions fetch DataBindingUtil's default component and forward to the deprecated
 * overloads, which pass R.layout.item_setting_view to ViewDataBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the item_setting_view layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemSettingViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView arrow;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    /**
     * The divider is typed as a plain View, so any widget at that id satisfies the parameter.
     */
    protected ItemSettingViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView arrow
        , View divider
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.divider = divider;
        this.title = title;
    }

    @NonNull
    public static ItemSettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component; the view is attached to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_setting_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and has
        // no parent layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_setting_view, null, false, component);
    }

    public static ItemSettingViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSettingViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding made for this layout id is of this type.
        return (ItemSettingViewBinding) bind(component, view, R.layout.item_setting_view);
    }
}
