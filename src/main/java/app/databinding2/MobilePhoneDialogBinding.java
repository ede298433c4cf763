/*
 * Abstract base binding for the dialog_mobile_phone layout. A subclass supplies, in order, a phone
 * edit text and two text views. They are kept in final @NonNull fields for callers to use
 * directly. The inflate and bind overloads pair up: the plain ones fetch
 * DataBindingUtil.getDefaultComponent and pass it to the deprecated ones, which call
 * ViewDataBinding with the dialog_mobile_phone layout id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the dialog_mobile_phone layout. Subclasses pass its views in constructor order.
 */
public abstract class MobilePhoneDialogBinding extends ViewDataBinding {
    @NonNull
    public final EditText phoneEdit;

    @NonNull
    public final TextView sendCodeView;

    @NonNull
    public final TextView submitView;

    /**
     * The subclass decides how many observed fields the base tracks through _localFieldCount, and
     * it supplies the three views already cast. Passing them in another order would swap the
     * fields.
     */
    protected MobilePhoneDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText phoneEdit
        , TextView sendCodeView
        , TextView submitView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEdit = phoneEdit;
        this.sendCodeView = sendCodeView;
        this.submitView = submitView;
    }

    @NonNull
    public static MobilePhoneDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. Parent handling and attaching are decided by root
        // and attachToRoot in the next overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MobilePhoneDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout against the optional parent and returns the binding the library
        // creates for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_mobile_phone, root, attachToRoot, component);
    }

    @NonNull
    public static MobilePhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MobilePhoneDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching. The caller adds the root view wherever
        // it is needed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_mobile_phone, null, false, component);
    }

    public static MobilePhoneDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MobilePhoneDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The component comes first in this call, so it reaches ViewDataBinding's static bind
        // rather than calling this method again.
        return (MobilePhoneDialogBinding) bind(component, view, R.layout.dialog_mobile_phone);
    }
}
