/*
 * Abstract binding for the layout_billing_detail_view layout that exposes an icon ImageView and
 * three TextViews: tvCount, tvName and tvTime. A concrete subclass maps the inflated tree and
 * passes the four views to the protected constructor, which stores them in final fields. The
 * static inflate and bind methods are the ways to obtain an instance; the overloads without a
 * component use DataBindingUtil's default component.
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
 * Base binding for the layout_billing_detail_view layout. Subclasses pass its views in constructor order.
 */
public abstract class LayoutBillingDetailViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * The order is iconView, tvCount, tvName, tvTime. The three TextViews share a type, so a
     * subclass that swaps two of them still compiles but binds the wrong view to each field.
     */
    protected LayoutBillingDetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , TextView tvCount
        , TextView tvName
        , TextView tvTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root; false uses root, if any, only for layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_billing_detail_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the view comes back detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_billing_detail_view, null, false, component);
    }

    public static LayoutBillingDetailViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBillingDetailViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the layout id yields a binding of this type.
        return (LayoutBillingDetailViewBinding) bind(component, view, R.layout.layout_billing_detail_view);
    }
}
