/*
 * Wraps an already inflated video history row and gives typed fields for its root, cover, title,
 * avatar, thumbnail, time and count views. bind(view) passes the default component to the
 * deprecated overload, which calls ViewDataBinding.bind with R.layout.item_video_history and casts
 * the result. The fields are final and are filled once through the protected constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public abstract class VideoHistoryItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    /**
     * The avatar and thumbnail use image view classes from outside the platform, so the layout
     * must declare exactly those types.
     */
    public final RoundedImageView avatarImage;
    public final SimpleDraweeView thumbnail;
    public final TextView timeText;
    public final TextView countText;

    protected VideoHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ConstraintLayout rootLayout, ImageView coverImage, TextView titleText,
                                      RoundedImageView avatarImage, SimpleDraweeView thumbnail,
                                      TextView timeText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.thumbnail = thumbnail;
        this.timeText = timeText;
        this.countText = countText;
    }

    public static VideoHistoryItemBinding bind(View view) {

        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoHistoryItemBinding bind(View view, Object component) {

        // Expects view to be the root of an item_video_history layout, since the layout id tells
        // the library which binding to build.
        return (VideoHistoryItemBinding) ViewDataBinding.bind(component, view, R.layout.item_video_history);
    }

}
