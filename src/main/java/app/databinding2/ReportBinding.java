/*
 * Abstract base binding for the dialog_report layout. It exposes ten final views to callers: an
 * avatar drawee view, a close image, a counter text, a reason edit text, a submit text, four tab
 * texts and a user id text. The protected constructor stores them in the order a concrete subclass
 * passes them. Two inflate overload pairs and one bind pair resolve the layout through
 * ViewDataBinding, with the single-component overloads filling in
 * DataBindingUtil.getDefaultComponent first.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

/**
 * Base binding for the dialog_report layout. Subclasses pass its views in constructor order.
 */
public abstract class ReportBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final EditText reasonInput;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    @NonNull
    public final TextView tab3;

    @NonNull
    public final TextView tab4;

    @NonNull
    public final TextView userIdText;

    /**
     * tab1 to tab4 and the other text views share one type, so their order can only be checked by
     * position. The subclass's casts must follow this list exactly.
     */
    protected ReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarView
        , ImageView closeButton
        , TextView counterText
        , EditText reasonInput
        , TextView submitButton
        , TextView tab1
        , TextView tab2
        , TextView tab3
        , TextView tab4
        , TextView userIdText
    ) {
        // Passes the local field count up before any field is assigned, as Java requires super()
        // to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.closeButton = closeButton;
        this.counterText = counterText;
        this.reasonInput = reasonInput;
        this.submitButton = submitButton;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.userIdText = userIdText;
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and binding happen in one step. With attachToRoot false, the caller attaches
        // the root later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_report, root, attachToRoot, component);
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root is created detached and its layout params are not
        // resolved against a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_report, null, false, component);
    }

    public static ReportBinding bind(@NonNull View view) {
        // Wraps an existing view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the dialog_report layout. Its binding is then cast to this base
        // type.
        return (ReportBinding) bind(component, view, R.layout.dialog_report);
    }
}
