/*
 * Base binding for a live-play layout. It keeps final references to twenty-two views and a
 * LivePlayCallback view model for subclasses to use. A subclass looks up the views, passes them to
 * the protected constructor in its parameter order, and implements setViewModel. No inflate or
 * bind factory is declared here, so instances come only from subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.module.live.callback.LivePlayCallback;
import com.selnevex.chat.widget.AppearLottieAnimationView;
import com.selnevex.chat.widget.RippleBackground;

public abstract class LiveFragmentBinding extends ViewDataBinding {

    /**
     * The view references are public and final so that callers reach the views directly through
     * the binding.
     */
    public final RippleBackground rippleBackground;

    public final Guideline guideline;

    public final View statusBar;
    public final AppearLottieAnimationView appearAnim;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout bottomLayout;
    public final View divider;
    public final SimpleDraweeView avatarImage;
    public final SimpleDraweeView coverImage;
    public final RoundedImageView roundAvatar;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final LinearLayout tabsLayout;
    public final LinearLayout infoLayout;
    public final ConstraintLayout headerLayout;
    public final Space spacer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final LinearLayout actionLayout;
    public final ImageView closeIcon;
    public final LottieAnimationView lottieView;

    /**
     * Assigned only by subclass code; this class never sets it, so it stays null until a subclass
     * does.
     */
    protected LivePlayCallback mViewModel;

    /**
     * The parameter order differs from the field order, so a subclass must match arguments by
     * position in this list. A swap between two views of the same type, such as the three
     * ConstraintLayouts or the three TextViews, would still compile but give a field the wrong
     * view.
     */
    protected LiveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppearLottieAnimationView appearAnim
        , ConstraintLayout contentLayout
        , ConstraintLayout bottomLayout
        , View divider
        , RippleBackground rippleBackground
        , Guideline guideline
        , View statusBar
        , SimpleDraweeView avatarImage
        , SimpleDraweeView coverImage
        , RoundedImageView roundAvatar
        , ImageView iconLeft
        , ImageView iconRight
        , LinearLayout tabsLayout
        , LinearLayout infoLayout
        , ConstraintLayout headerLayout
        , Space spacer
        , TextView titleText
        , TextView subtitleText
        , TextView countText
        , LinearLayout actionLayout
        , ImageView closeIcon
        , LottieAnimationView lottieView
    ) {
        // The base class receives the root and the observable field count before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appearAnim = appearAnim;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.rippleBackground = rippleBackground;
        this.guideline = guideline;
        this.statusBar = statusBar;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.roundAvatar = roundAvatar;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.tabsLayout = tabsLayout;
        this.infoLayout = infoLayout;
        this.headerLayout = headerLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.actionLayout = actionLayout;
        this.closeIcon = closeIcon;
        this.lottieView = lottieView;
    }
    /**
     * Each subclass decides how the model is stored and applied; this class declares only the
     * contract.
     */
    public abstract void setViewModel(LivePlayCallback viewModel);

}
