/*
 * Holds typed references to the logo image and the title and version text views of the
 * item_about_us_header layout, so callers reach them without findViewById. A subclass constructor
 * supplies the views, and the static bind methods wrap a view that is already inflated.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class AboutUsHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;

    protected AboutUsHeaderBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView logoImage
        , TextView titleText
        , TextView versionText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    @NonNull
    public static AboutUsHeaderBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AboutUsHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Resolves the binding through the layout id item_about_us_header and casts it to this
        // type.
        return (AboutUsHeaderBinding)bind(bindingComponent, view, R.layout.item_about_us_header);
    }
}
