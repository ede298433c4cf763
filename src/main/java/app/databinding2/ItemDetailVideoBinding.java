/*
 * Abstract binding for the item_detail_video layout that exposes a Fresco drawee thumbnail and two
 * image views as final fields. A concrete subclass maps the inflated tree and supplies the views;
 * this class only stores them. Callers get an instance through inflate, with or without a parent,
 * or through bind on a view already inflated from this layout. The component-free overloads fetch
 * DataBindingUtil's default component and delegate.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

/**
 * Base binding for the item_detail_video layout. Subclasses pass its views in constructor order.
 */
public abstract class ItemDetailVideoBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView thumbnail;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivPlay;

    protected ItemDetailVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView thumbnail
        , ImageView ivLock
        , ImageView ivPlay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.ivLock = ivLock;
        this.ivPlay = ivPlay;
    }

    @NonNull
    public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new view is added to root. With false, root, when not null,
        // only supplies layout params, following the usual LayoutInflater rule.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_video, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means no layout params are applied and nothing is attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_video, null, false, component);
    }

    public static ItemDetailVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDetailVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding produced for R.layout.item_detail_video being a subclass
        // of this class.
        return (ItemDetailVideoBinding) bind(component, view, R.layout.item_detail_video);
    }
}
