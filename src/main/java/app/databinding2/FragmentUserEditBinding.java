/*
 * Declares the view fields of the fragment_user_edit layout and the static factories that create
 * or look up a binding for it. The protected constructor stores twelve views received by position,
 * so a concrete binding must pass them in exactly this order. Every inflate overload ends in
 * inflateInternal with the layout id. The bind overloads ask ViewDataBinding for a binding of an
 * existing view and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.UserItemView;

/**
 * Base binding for the fragment_user_edit layout. Subclasses pass its views in constructor order.
 */
public abstract class FragmentUserEditBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flAudit;

    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final LinearLayout llAvatar;

    @NonNull
    public final TextView tvAbout;

    @NonNull
    public final TextView tvAvatar;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvNeedEdit;

    @NonNull
    public final LinearLayout uivAbout;

    @NonNull
    public final UserItemView birthdayItem;

    @NonNull
    public final LinearLayout uivGender;

    @NonNull
    public final UserItemView uivName;

    /**
     * Assigns each argument to the field of the same name. The fields are final and set only here,
     * so the views passed in stay for the binding's lifetime.
     */
    protected FragmentUserEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flAudit
        , FrameLayout flRoot
        , SimpleDraweeView avatar
        , LinearLayout llAvatar
        , TextView tvAbout
        , TextView tvAvatar
        , TextView tvGender
        , TextView tvNeedEdit
        , LinearLayout uivAbout
        , UserItemView birthdayItem
        , LinearLayout uivGender
        , UserItemView uivName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAudit = flAudit;
        this.flRoot = flRoot;
        this.avatar = avatar;
        this.llAvatar = llAvatar;
        this.tvAbout = tvAbout;
        this.tvAvatar = tvAvatar;
        this.tvGender = tvGender;
        this.tvNeedEdit = tvNeedEdit;
        this.uivAbout = uivAbout;
        this.birthdayItem = birthdayItem;
        this.uivGender = uivGender;
        this.uivName = uivName;
    }

    @NonNull
    public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, then defers to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root as a child. Otherwise root
        // only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_edit, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new tree is not attached to anything.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_edit, null, false, component);
    }

    public static FragmentUserEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding found for this view is not a
        // FragmentUserEditBinding.
        return (FragmentUserEditBinding) bind(component, view, R.layout.fragment_user_edit);
    }
}
