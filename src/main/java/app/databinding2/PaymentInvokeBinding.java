/*
 * Declares a payment row binding that exposes nine views as final fields and inflates it from the
 * pment_invoke_layout layout. After the base call, the constructor copies each view argument into
 * its field in order. Both inflate overloads end in inflateInternal, the three-argument one with
 * the default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class PaymentInvokeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView selectImage;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView hintText;
    /**
     * This field is set from its own constructor argument, apart from the _root passed to the base
     * class.
     */
    @NonNull
    public final ConstraintLayout root;
    protected PaymentInvokeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, TextView titleText, TextView subtitleText, ImageView selectImage,
        FrameLayout container, View divider, TextView amountText, TextView hintText,
        ConstraintLayout root) {
        // Base setup runs before any field is assigned, since Java requires the super call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.selectImage = selectImage;
        this.container = container;
        this.divider = divider;
        this.amountText = amountText;
        this.hintText = hintText;
        this.root = root;
    }
    @NonNull
    public static PaymentInvokeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentInvokeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the fixed layout id; attachToRoot decides, as with LayoutInflater, whether the
        // new tree is added to root.
        return ViewDataBinding.<PaymentInvokeBinding>inflateInternal(inflater, R.layout.pment_invoke_layout, root, attachToRoot, component);
    }
}
