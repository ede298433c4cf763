/*
 * Abstract binding for the layout_search_title layout that exposes two ImageViews, backButton and
 * searchDelete, and an EditText named searchInput as final fields. A concrete subclass supplies
 * the mapped views. Callers create instances through the static inflate methods or attach to an
 * already inflated view with bind. The overloads without a component take DataBindingUtil's
 * default one and delegate to the deprecated versions, which pass R.layout.layout_search_title to
 * ViewDataBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the layout_search_title layout. Subclasses pass its views in constructor order.
 */
public abstract class LayoutSearchTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView searchDelete;

    /**
     * The EditText is exposed directly; reading or watching its text is left to callers, since
     * this class binds no values.
     */
    @NonNull
    public final EditText searchInput;

    /**
     * backButton and searchDelete share the ImageView type, so a subclass that swaps them still
     * compiles but fills the wrong fields.
     */
    protected LayoutSearchTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , ImageView searchDelete
        , EditText searchInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.searchDelete = searchDelete;
        this.searchInput = searchInput;
    }

    @NonNull
    public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; root and attachToRoot follow LayoutInflater's
        // rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_title, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_title, null, false, component);
    }

    public static LayoutSearchTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSearchTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the binding built for R.layout.layout_search_title to extend this
        // class.
        return (LayoutSearchTitleBinding) bind(component, view, R.layout.layout_search_title);
    }
}
