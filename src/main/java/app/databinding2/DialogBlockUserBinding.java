/*
 * Gives typed access to the seven views of the dialog_block_user layout and builds a binding for
 * that layout. Callers use one of the static inflate methods, and both end in
 * ViewDataBinding.inflateInternal. That call creates the concrete subclass, which passes the views
 * it finds to the protected constructor. The view fields are final and set only there, so they
 * stay fixed for the life of the binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class DialogBlockUserBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final TextView blockText;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView idText;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView titleText;

    /**
     * Subclasses must pass views in this parameter order, which is not the order the fields are
     * declared in. Five of the parameters are TextViews, so a swapped argument still compiles and
     * binds the wrong view. _localFieldCount sizes the superclass's table of observed fields.
     */
    protected DialogBlockUserBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeImage, SimpleDraweeView avatarImage, LinearLayout containerLayout, TextView titleText, TextView blockText, TextView descText, TextView idText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.blockText = blockText;
        this.containerLayout = containerLayout;
        this.descText = descText;
        this.idText = idText;
        this.closeImage = closeImage;
        this.titleText = titleText;
    }

    /**
     * Uses DataBindingUtil's default component. When root is not null it supplies the layout
     * params, and with attachToRoot true the inflated view is also added to it.
     */
    @NonNull
    public static DialogBlockUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogBlockUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_block_user, root, attachToRoot, component);
    }
}
