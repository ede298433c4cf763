/*
 * Gives typed references to the back image, logo image and two text views of the toolbar layout,
 * with static inflate methods that build the binding through ViewDataBinding.inflateInternal. The
 * concrete subclass created there passes the found views to the protected constructor, which
 * stores them in final fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The two TextViews arrive as title then subtitle, the reverse of their field order. Because
     * they share a type, a swapped call would compile and bind the wrong views.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backImage, ImageView logoImage, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Uses DataBindingUtil's default component. A non-null root provides the layout params and
     * also receives the view if attachToRoot is true.
     */
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
    }
}
