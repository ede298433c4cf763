/*
 * Declares the typed view fields of the item_search layout and the static factories that create a
 * binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_search, and each bind overload ends in ViewDataBinding.bind with the same id.
 * Callers therefore receive the binding that data binding builds for that layout, cast to this
 * type. The overloads without a component argument pass DataBindingUtil.getDefaultComponent(),
 * which is null unless the app has set one.
 */
package app.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the item_search layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemSearchBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout btnRequest;

    @NonNull
    public final ImageView content;

    protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout btnRequest
        , ImageView content
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRequest = btnRequest;
        this.content = content;
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default component, so callers that never set one pass
        // null on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root's own layout_ attributes get no layout params from a
        // parent and the view is left detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search, null, false, component);
    }

    public static ItemSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated item_search layout; the result of
        // ViewDataBinding.bind is cast back to this type.
        return (ItemSearchBinding) bind(component, view, R.layout.item_search);
    }
}
