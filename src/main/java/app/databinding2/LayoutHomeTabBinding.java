/*
 * Abstract binding for the layout_home_tab layout that exposes a ConstraintLayout, a RecyclerView
 * and a plain View named shadow. A concrete subclass supplies the three mapped views to the
 * protected constructor, where they become final fields. Instances come from the static inflate
 * methods, with or without a parent, or from bind on an existing view. The component-free
 * overloads fetch DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

/**
 * Base binding for the layout_home_tab layout. Subclasses pass its views in constructor order.
 */
public abstract class LayoutHomeTabBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final View shadow;

    /**
     * The views must come in the order rootLayout, recycleView, shadow; the distinct types make a
     * swapped order fail to compile.
     */
    protected LayoutHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , RecyclerView recycleView
        , View shadow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recycleView = recycleView;
        this.shadow = shadow;
    }

    @NonNull
    public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the new view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_tab, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view is detached and the caller places it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_tab, null, false, component);
    }

    public static LayoutHomeTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHomeTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the binding made for R.layout.layout_home_tab to be a subclass of this
        // type.
        return (LayoutHomeTabBinding) bind(component, view, R.layout.layout_home_tab);
    }
}
