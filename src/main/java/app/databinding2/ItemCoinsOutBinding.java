/*
 * Abstract binding that gives typed access to a container layout and a title text view once the
 * layout is inflated or an existing view is bound. The component-free inflate and bind overloads
 * fetch DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * the layout id to ViewDataBinding, which builds the matching subclass, and the subclass hands the
 * mapped views to the constructor here.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the item_coins_out layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemCoinsOutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvTitle;

    protected ItemCoinsOutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llContainer
        , TextView tvTitle
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks; it goes
        // straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.llContainer = llContainer;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_coins_out, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is inflated detached and gets no
        // layout params from a parent, so the caller must add it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_coins_out, null, false, component);
    }

    public static ItemCoinsOutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCoinsOutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding built for the item_coins_out layout id is a subclass
        // of this type.
        return (ItemCoinsOutBinding) bind(component, view, R.layout.item_coins_out);
    }
}
