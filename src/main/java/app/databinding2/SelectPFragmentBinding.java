/*
 * Abstract typed holder for the confirm button and the RecyclerView of the select_p_fragment
 * layout, plus factories to inflate that layout or bind an existing view. Overloads without a
 * component pass DataBindingUtil's default one to the deprecated overloads, which do the work
 * through ViewDataBinding. The views themselves come from a subclass through the protected
 * constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

/**
 * Base binding for the select_p_fragment layout. Subclasses pass its views in constructor order.
 */
public abstract class SelectPFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;

    @NonNull
    public final RecyclerView recycleView;

    /**
     * Subclasses must pass the button before the RecyclerView, matching the field order.
     */
    protected SelectPFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , RecyclerView recycleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.recycleView = recycleView;
    }

    @NonNull
    public static SelectPFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectPFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.select_p_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SelectPFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectPFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the returned root is detached and has no parent layout
        // params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.select_p_fragment, null, false, component);
    }

    public static SelectPFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectPFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Both bind overloads end here, and the view must come from select_p_fragment for the
        // result to fit this type.
        return (SelectPFragmentBinding) bind(component, view, R.layout.select_p_fragment);
    }
}
