/*
 * Holds typed references to the avatar image, its enclosing frames, a badge image, and the
 * layout's guidelines and spacer. All are final and set once by a subclass constructor. Unlike the
 * sibling bindings, it offers no inflate or bind method, so instances come only from a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.widget.RoundFrameLayout;

public abstract class RoundedAvatarBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final RoundFrameLayout avatarFrame;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final Space spacer;

    /**
     * The two Guideline parameters come first and share a type, so their order decides which
     * becomes guidelineStart and which becomes guidelineEnd.
     */
    protected RoundedAvatarBinding(Object bindingComponent, View root, int localFieldCount
        , Guideline guidelineStart
        , Guideline guidelineEnd
        , ImageView badgeImage
        , RoundedImageView avatarImage
        , RoundFrameLayout avatarFrame
        , FrameLayout containerLayout
        , Space spacer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.badgeImage = badgeImage;
        this.avatarImage = avatarImage;
        this.avatarFrame = avatarFrame;
        this.containerLayout = containerLayout;
        this.spacer = spacer;
    }

}
