/*
 * Abstract typed holder for four views of vip_subscribe_layout, three TextViews and an ImageView.
 * Static factories inflate that layout or bind a view already inflated from it. Overloads without
 * a component use DataBindingUtil's default and forward to the deprecated overloads, which call
 * ViewDataBinding with the layout id. A subclass supplies the views through the protected
 * constructor.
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
 * Base binding for the vip_subscribe_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class VipSubscribeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;

    @NonNull
    public final TextView icContinue;

    @NonNull
    public final ImageView icTop;

    @NonNull
    public final TextView title;

    /**
     * The order is content, icContinue, icTop, title. icTop is the only ImageView, so the
     * TextViews around it can be swapped without a compile error.
     */
    protected VipSubscribeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
        , TextView icContinue
        , ImageView icTop
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.icContinue = icContinue;
        this.icTop = icTop;
        this.title = title;
    }

    @NonNull
    public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is given and attachToRoot is false, root only provides layout params for the
        // inflated view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.vip_subscribe_layout, root, attachToRoot, component);
    }

    @NonNull
    public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.vip_subscribe_layout, null, false, component);
    }

    public static VipSubscribeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipSubscribeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Both bind overloads end in this cast, which expects a binding made for
        // vip_subscribe_layout.
        return (VipSubscribeLayoutBinding) bind(component, view, R.layout.vip_subscribe_layout);
    }
}
