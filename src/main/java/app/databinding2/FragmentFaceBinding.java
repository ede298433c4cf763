/*
 * Defines the typed fields for the fragment_face layout and the static ways to obtain a binding
 * for it. A subclass resolves twenty-eight members and passes them to the constructor, and each
 * lands in a final field. Two of them are bindings themselves, AnimatedVipBinding and
 * RoundedAvatarBinding, rather than views. The inflate overloads build the tree from
 * R.layout.fragment_face through ViewDataBinding.inflateInternal, either under a given parent or
 * detached, and bind attaches a binding to a tree already inflated from that layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;
import com.selnevex.chat.module.billing.vip.view.VipGuideView;
import com.selnevex.chat.module.faceu.player.ShowVideoWrapPlayer;
import com.selnevex.chat.module.faceu.view.FaceLayout;
import com.selnevex.chat.widget.RoundFrameLayout;

/**
 * Base binding for the fragment_face layout. Subclasses pass its views in constructor order.
 */
public abstract class FragmentFaceBinding extends ViewDataBinding {
    @NonNull
    public final View cameraBorder;

    @NonNull
    public final RoundedImageView cameraMask;

    /**
     * A binding, not a view, so its views are reached through its own fields. Because the field is
     * final, it must exist before this class's constructor runs.
     */
    @NonNull
    public final AnimatedVipBinding headerBinding;

    @NonNull
    public final ImageView coverVip;

    @NonNull
    public final ImageView coverVipLeft;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final FaceLayout faceLayout;

    /**
     * The four Guideline fields only serve as constraint anchors for other views and draw nothing
     * themselves.
     */
    @NonNull
    public final Guideline guideH30;

    @NonNull
    public final Guideline guideVideoBottom;

    @NonNull
    public final Guideline guideVideoLeft;

    @NonNull
    public final Guideline guideVideoRight;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ImageView icVipLeft;

    @NonNull
    public final ImageView ivNoUser;

    @NonNull
    public final ImageView ivSelfVip;

    /**
     * Also a nested binding rather than a view, held the same way as headerBinding.
     */
    @NonNull
    public final RoundedAvatarBinding videoBinding;

    @NonNull
    public final ShowVideoWrapPlayer videoPlayer;

    @NonNull
    public final ImageView noSoundLeft;

    @NonNull
    public final ImageView noSoundRight;

    @NonNull
    public final TextView tvLeave;

    @NonNull
    public final TextView tvNoFace;

    @NonNull
    public final TextView tvNoUser;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RoundFrameLayout roundFrame;

    @NonNull
    public final View videoShadow;

    @NonNull
    public final View viewLine;

    @NonNull
    public final VipGuideView vipGuide;

    /**
     * The argument order is the contract with the subclass. Several neighbours share a type, such
     * as the four Guidelines and the runs of ImageViews and TextViews, so a swap compiles but
     * fills the wrong field.
     */
    protected FragmentFaceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View cameraBorder
        , RoundedImageView cameraMask
        , AnimatedVipBinding headerBinding
        , ImageView coverVip
        , ImageView coverVipLeft
        , ConstraintLayout emptyLayout
        , FaceLayout faceLayout
        , Guideline guideH30
        , Guideline guideVideoBottom
        , Guideline guideVideoLeft
        , Guideline guideVideoRight
        , Space spacer
        , ImageView icVipLeft
        , ImageView ivNoUser
        , ImageView ivSelfVip
        , RoundedAvatarBinding videoBinding
        , ShowVideoWrapPlayer videoPlayer
        , ImageView noSoundLeft
        , ImageView noSoundRight
        , TextView tvLeave
        , TextView tvNoFace
        , TextView tvNoUser
        , TextView tvTitle
        , CardView cardView
        , RoundFrameLayout roundFrame
        , View videoShadow
        , View viewLine
        , VipGuideView vipGuide
    ) {
        // _localFieldCount goes to ViewDataBinding. The fields below are assigned after this call
        // and never again.
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraBorder = cameraBorder;
        this.cameraMask = cameraMask;
        this.headerBinding = headerBinding;
        this.coverVip = coverVip;
        this.coverVipLeft = coverVipLeft;
        this.emptyLayout = emptyLayout;
        this.faceLayout = faceLayout;
        this.guideH30 = guideH30;
        this.guideVideoBottom = guideVideoBottom;
        this.guideVideoLeft = guideVideoLeft;
        this.guideVideoRight = guideVideoRight;
        this.spacer = spacer;
        this.icVipLeft = icVipLeft;
        this.ivNoUser = ivNoUser;
        this.ivSelfVip = ivSelfVip;
        this.videoBinding = videoBinding;
        this.videoPlayer = videoPlayer;
        this.noSoundLeft = noSoundLeft;
        this.noSoundRight = noSoundRight;
        this.tvLeave = tvLeave;
        this.tvNoFace = tvNoFace;
        this.tvNoUser = tvNoUser;
        this.tvTitle = tvTitle;
        this.cardView = cardView;
        this.roundFrame = roundFrame;
        this.videoShadow = videoShadow;
        this.viewLine = viewLine;
        this.vipGuide = vipGuide;
    }

    /**
     * Uses the component registered with DataBindingUtil, which is null unless one was set. A
     * given root supplies layout params, and with attachToRoot true it becomes the parent.
     */
    @NonNull
    public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, and inflateInternal's generic return gives the binding
        // this class's type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return a detached root with no parent layout params, so the
        // caller must add it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from fragment_face, because the binding is
     * looked up by that layout id.
     */
    public static FragmentFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFaceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the generic binding returned for the fragment_face layout id to this
        // class.
        return (FragmentFaceBinding) bind(component, view, R.layout.fragment_face);
    }
}
