/*
 * Holds the three text views of dialog_show_confirm_pay: a title, a cancel action and a confirm
 * action. A subclass supplies them through the protected constructor in the order cancel, title,
 * confirm. The static methods either inflate the layout or wrap an existing view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the dialog_show_confirm_pay layout. Subclasses pass its views in constructor order.
 */
public abstract class ConfirmPayDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView confirmView;

    /**
     * The title sits between the two actions in the parameter list, so a subclass must follow this
     * order exactly. Mistakes in position still compile, because all three parameters are
     * TextView.
     */
    protected ConfirmPayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelView
        , TextView titleView
        , TextView confirmView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelView = cancelView;
        this.titleView = titleView;
        this.confirmView = confirmView;
    }

    /**
     * Adds the default component from DataBindingUtil and delegates to the four-argument form.
     */
    @NonNull
    public static ConfirmPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_show_confirm_pay, root, attachToRoot, component);
    }

    @NonNull
    public static ConfirmPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_show_confirm_pay, null, false, component);
    }

    /**
     * Binds to an already inflated dialog_show_confirm_pay view instead of creating a new one.
     */
    public static ConfirmPayDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConfirmPayDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConfirmPayDialogBinding) bind(component, view, R.layout.dialog_show_confirm_pay);
    }
}
