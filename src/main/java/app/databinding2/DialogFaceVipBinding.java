/*
 * Gives typed access to the views of the dialog_face_vip layout, including its root
 * ConstraintLayout, and provides static factories that inflate that layout into a binding. Both
 * inflate overloads end in ViewDataBinding.inflateInternal, which creates the concrete subclass.
 * That subclass hands the found views to the protected constructor, which stores them in final
 * fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class DialogFaceVipBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final TextView titleText;

    /**
     * Views arrive in this order: title, avatar, subtitle, top space, bottom space, container,
     * root. This differs from the field order. Two parameters are TextViews and two are Spaces, so
     * a swapped call would compile and bind the wrong view.
     */
    protected DialogFaceVipBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView avatarImage, TextView subtitleText, Space topSpace, Space bottomSpace, LinearLayout containerLayout, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.bottomSpace = bottomSpace;
        this.containerLayout = containerLayout;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.topSpace = topSpace;
        this.titleText = titleText;
    }

    /**
     * Uses DataBindingUtil's default component. A non-null root supplies layout params, and with
     * attachToRoot true it also receives the inflated view.
     */
    @NonNull
    public static DialogFaceVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets a caller pass its own binding component, which is forwarded
     * with the layout id to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static DialogFaceVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_face_vip, root, attachToRoot, component);
    }
}
