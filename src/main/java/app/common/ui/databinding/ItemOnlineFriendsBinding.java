/*
 * Provides the binding base for item_online_friends, a layout whose binding exposes no view
 * fields, only the root that ViewDataBinding keeps. Its inflate overloads pass
 * R.layout.item_online_friends to ViewDataBinding.inflateInternal, and its bind overloads pass it
 * to ViewDataBinding.bind. The variants without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package app.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the item_online_friends layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemOnlineFriendsBinding extends ViewDataBinding {
    /**
     * With no views to store, the constructor only forwards the component, the root and the
     * watched-field count to ViewDataBinding.
     */
    protected ItemOnlineFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_online_friends, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is inflated without a parent and stays detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_online_friends, null, false, component);
    }

    public static ItemOnlineFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOnlineFriendsBinding bind(@NonNull View view, @Nullable Object component) {
        // view has to be the root of an inflated item_online_friends layout for the cast result to
        // be this type.
        return (ItemOnlineFriendsBinding) bind(component, view, R.layout.item_online_friends);
    }
}
