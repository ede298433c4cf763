/*
 * Gives typed access to the fifteen views of the dialog_account_info layout and creates bindings
 * for it. A subclass resolves the views and hands them to the protected constructor, which stores
 * each one in a final field that callers then read. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_account_info. The bind methods instead wrap
 * a view tree that was already inflated from that layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the dialog_account_info layout. Subclasses pass its views in constructor order.
 */
public abstract class DialogAccountInfoBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView userFacebook;

    @NonNull
    public final TextView userFacebookDes;

    @NonNull
    public final TextView userGoogle;

    @NonNull
    public final TextView userGoogleDes;

    @NonNull
    public final TextView userId;

    @NonNull
    public final TextView userIdDes;

    @NonNull
    public final TextView userPassword;

    @NonNull
    public final TextView userPasswordDes;

    @NonNull
    public final TextView viewBoundFacebook;

    @NonNull
    public final TextView viewBoundGoogle;

    @NonNull
    public final TextView viewCopyId;

    @NonNull
    public final TextView viewCopyPassword;

    /**
     * Thirteen of the views are TextViews, so swapping two arguments still compiles but puts those
     * views in the wrong fields. _localFieldCount goes straight to ViewDataBinding.
     */
    protected DialogAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , ImageView ivClose
        , TextView title
        , TextView userFacebook
        , TextView userFacebookDes
        , TextView userGoogle
        , TextView userGoogleDes
        , TextView userId
        , TextView userIdDes
        , TextView userPassword
        , TextView userPasswordDes
        , TextView viewBoundFacebook
        , TextView viewBoundGoogle
        , TextView viewCopyId
        , TextView viewCopyPassword
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivClose = ivClose;
        this.title = title;
        this.userFacebook = userFacebook;
        this.userFacebookDes = userFacebookDes;
        this.userGoogle = userGoogle;
        this.userGoogleDes = userGoogleDes;
        this.userId = userId;
        this.userIdDes = userIdDes;
        this.userPassword = userPassword;
        this.userPasswordDes = userPasswordDes;
        this.viewBoundFacebook = viewBoundFacebook;
        this.viewBoundGoogle = viewBoundGoogle;
        this.viewCopyId = viewCopyId;
        this.viewCopyPassword = viewCopyPassword;
    }

    /**
     * Uses the component registered with DataBindingUtil, which is null unless one was set. When
     * root is given it supplies the layout params, and with attachToRoot true it also becomes the
     * new view's parent.
     */
    @NonNull
    public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Each inflate path ends here, and inflateInternal's generic return gives the result this
        // class's type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_account_info, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false return a detached root with no parent layout
        // params, so the caller must add it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_account_info, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from dialog_account_info, because the binding
     * is looked up by that layout id. The cast below narrows the generic result.
     */
    public static DialogAccountInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogAccountInfoBinding) bind(component, view, R.layout.dialog_account_info);
    }
}
