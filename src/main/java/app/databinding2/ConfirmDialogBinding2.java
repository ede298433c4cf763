/*
 * Exposes the views of fragment_term_of_service_dialog: a title, a scrollable message, agree and
 * decline text views, and two plain divider Views. A concrete subclass finds the views and passes
 * them in constructor order. The static inflate and bind methods return that subclass through the
 * base type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the fragment_term_of_service_dialog layout. Subclasses pass its views in constructor order.
 */
public abstract class ConfirmDialogBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView declineButton;

    @NonNull
    public final TextView messageText;

    /**
     * dividerH and dividerV are typed as plain View, so only View methods such as setVisibility
     * are available on them without a cast.
     */
    @NonNull
    public final View dividerH;

    @NonNull
    public final View dividerV;

    @NonNull
    public final ScrollView scroller;

    @NonNull
    public final TextView title;

    /**
     * The seven views are stored by position. Swapping agreeButton and declineButton in a subclass
     * call would make each field point at the other view.
     */
    protected ConfirmDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView agreeButton
        , TextView declineButton
        , TextView messageText
        , View dividerH
        , View dividerV
        , ScrollView scroller
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeButton = agreeButton;
        this.declineButton = declineButton;
        this.messageText = messageText;
        this.dividerH = dividerH;
        this.dividerV = dividerV;
        this.scroller = scroller;
        this.title = title;
    }

    @NonNull
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_term_of_service_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the hierarchy is never attached and the top element's
        // layout attributes have no parent to resolve against.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_term_of_service_dialog, null, false, component);
    }

    public static ConfirmDialogBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConfirmDialogBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a subclass of this type.
        return (ConfirmDialogBinding2) bind(component, view, R.layout.fragment_term_of_service_dialog);
    }
}
