/*
 * Binds the item_language_header layout, exposing a ConstraintLayout container, a content TextView
 * and a generic View. The protected constructor stores the three views a subclass passes in. The
 * static inflate methods create the layout and binding together, and bind wraps an already
 * inflated header view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the item_language_header layout. Subclasses pass its views in constructor order.
 */
public abstract class ContentViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView content;

    /**
     * Typed as plain View, so only View-level calls are possible on it without a cast.
     */
    @NonNull
    public final View view;

    /**
     * Parameters map to fields by position: container, then text, then the plain view.
     */
    protected ContentViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout
        , TextView content
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.content = content;
        this.view = view;
    }

    @NonNull
    public static ContentViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is null, attachToRoot has no effect and the header comes back detached.
        // Otherwise, true adds it to root at once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_language_header, root, attachToRoot, component);
    }

    @NonNull
    public static ContentViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_language_header, null, false, component);
    }

    /**
     * Returns a binding over a view already inflated from item_language_header, without inflating
     * again.
     */
    public static ContentViewBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentViewBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContentViewBaseBinding) bind(component, view, R.layout.item_language_header);
    }
}
