/*
 * Declares the views of subchannel_item_select_layout, an icon, a name, a selection flag image and
 * a ConstraintLayout, and the static factories that build its binding. Inflate overloads call
 * ViewDataBinding.inflateInternal and bind overloads call ViewDataBinding.bind, both with
 * R.layout.subchannel_item_select_layout. Both yield the generated subclass, typed as this base.
 * DataBindingUtil.getDefaultComponent() is used when no component is given.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

/**
 * Base binding for the subchannel_item_select_layout layout. Subclasses pass its views in constructor order.
 */
public abstract class AppItemBindingBase extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView iconImage;

    @NonNull
    public final TextView appName;

    @NonNull
    public final ImageView flagSelected;

    /**
     * A view field named root, separate from the binding's getRoot(). The constructor receives it
     * apart from _root, so the two need not be the same object.
     */
    @NonNull
    public final ConstraintLayout root;

    protected AppItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView iconImage
        , TextView appName
        , ImageView flagSelected
        , ConstraintLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.appName = appName;
        this.flagSelected = flagSelected;
        this.root = root;
    }

    /**
     * Inside these static overloads, root is the ViewGroup parameter, not the view field of the
     * same name.
     */
    @NonNull
    public static AppItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.subchannel_item_select_layout, root, attachToRoot, component);
    }

    @NonNull
    public static AppItemBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.subchannel_item_select_layout, null, false, component);
    }

    public static AppItemBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppItemBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (AppItemBindingBase) bind(component, view, R.layout.subchannel_item_select_layout);
    }
}
