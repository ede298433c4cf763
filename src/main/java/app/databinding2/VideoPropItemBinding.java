/*
 * Declares a video prop item binding that exposes an icon, a cover image, a badge, a progress bar
 * and a title as final fields. It inflates the binding from the video_prop_item layout. Both
 * inflate overloads end in inflateInternal; the three-argument one supplies the default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class VideoPropItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    protected VideoPropItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, SimpleDraweeView coverImage, ImageView badgeImage,
        ProgressBar progressBar, TextView titleText) {
        // The base call must come first, and each view is then stored in the field at the same
        // position.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }
    @NonNull
    public static VideoPropItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VideoPropItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the fixed video_prop_item layout; with attachToRoot true the new tree is added to
        // root.
        return ViewDataBinding.<VideoPropItemBinding>inflateInternal(inflater, R.layout.video_prop_item, root, attachToRoot, component);
    }
}
