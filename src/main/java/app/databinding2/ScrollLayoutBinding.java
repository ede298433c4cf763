/*
 * Abstract typed holder for five views of the fragment_waiting_new layout, with static factories
 * that inflate that layout or bind a view that is already inflated. The inflate overloads without
 * a component fill in DataBindingUtil's default component and forward to the deprecated overloads,
 * which hand the layout id to ViewDataBinding. A concrete subclass supplies the views through the
 * protected constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.NoFocusScrollView;

/**
 * Base binding for the fragment_waiting_new layout. Subclasses pass its views in constructor order.
 */
public abstract class ScrollLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final NoFocusScrollView sv;

    @NonNull
    public final ImageView svImage;

    @NonNull
    public final SimpleDraweeView waitingIvAvatar;

    @NonNull
    public final SimpleDraweeView waitingIvBg;

    /**
     * Views arrive in the order guideline, sv, svImage, waitingIvAvatar, waitingIvBg, and the
     * local field count goes straight to ViewDataBinding.
     */
    protected ScrollLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline
        , NoFocusScrollView sv
        , ImageView svImage
        , SimpleDraweeView waitingIvAvatar
        , SimpleDraweeView waitingIvBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.sv = sv;
        this.svImage = svImage;
        this.waitingIvAvatar = waitingIvAvatar;
        this.waitingIvBg = waitingIvBg;
    }

    @NonNull
    public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If a parent is given, it supplies layout params even when attachToRoot is false; with
        // true, the inflated root is also added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_waiting_new, root, attachToRoot, component);
    }

    @NonNull
    public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the caller must add the returned
        // binding's root to a parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_waiting_new, null, false, component);
    }

    public static ScrollLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScrollLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so it must be a binding built for fragment_waiting_new.
        return (ScrollLayoutBinding) bind(component, view, R.layout.fragment_waiting_new);
    }
}
