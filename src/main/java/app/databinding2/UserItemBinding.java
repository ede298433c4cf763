/*
 * Holds typed, final references to the views of the view_user_item layout, which a subclass
 * constructor sets once. The static inflate methods inflate that layout by id through
 * ViewDataBinding.inflateInternal and cast the result to this type; they use the default binding
 * component when none is given.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class UserItemBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descText;

    /**
     * Position decides identity among views of the same type. The first View becomes dividerTop
     * and the fifth becomes dividerBottom, while the first TextView becomes nameText and the
     * second becomes descText.
     */
    protected UserItemBinding(Object bindingComponent, View root, int localFieldCount
        , View dividerTop
        , ImageView avatarImage
        , AppCompatImageView badgeImage
        , LinearLayout infoLayout
        , View dividerBottom
        , TextView nameText
        , TextView descText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dividerTop = dividerTop;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.dividerBottom = dividerBottom;
        this.nameText = nameText;
        this.descText = descText;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null. In that case attachToRoot has no effect, and the inflated view gets no
        // parent layout parameters.
        return (UserItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_user_item, root, attachToRoot, bindingComponent);
    }

}
