/*
 * Typed access to the fragment_face_connect layout. It holds calling and match animations, avatar
 * and cover images, a video container, and controls such as answer, start-call, hang-up, chat and
 * exit. Besides the views, it holds one variable, a FaceLiveFragment.FaceLiveListener, read
 * through getListener and set through the abstract setListener that a subclass implements. The
 * subclass resolves every view and passes it to the protected constructor by position. The static
 * inflate and bind methods produce that subclass through this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.module.live.ui.FaceLiveFragment;
import com.selnevex.chat.widget.AppearLottieAnimationView;

/**
 * Base binding for the fragment_face_connect layout. Subclasses pass its views in constructor order.
 */
public abstract class ConnectFaceView extends ViewDataBinding {
    @NonNull
    public final AppearLottieAnimationView callingAnim;

    @NonNull
    public final ConstraintLayout groupCall;

    @NonNull
    public final ConstraintLayout groupConnect;

    /**
     * The three Guideline fields are invisible ConstraintLayout anchors. They draw nothing, but
     * moving one shifts every view constrained to it.
     */
    @NonNull
    public final Guideline guideCenter;

    @NonNull
    public final Guideline guideCenterH;

    @NonNull
    public final Guideline guideVideoBottom;

    @NonNull
    public final SimpleDraweeView ivAvatarAnchor;

    @NonNull
    public final SimpleDraweeView ivAvatarUser;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final ImageView ivHeart;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final LottieAnimationView matchBoom;

    @NonNull
    public final LottieAnimationView matchLove;

    @NonNull
    public final TextView tvCalling;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout videoLayout;

    @NonNull
    public final ImageView viewAnswer;

    /**
     * Some controls share a role under different types. hangUpView is a LottieAnimationView while
     * hangUpViewSecondary is a FrameLayout, and startCallView is a LinearLayout while
     * startCallViewSecondary is an ImageView, so code that touches both of a pair must handle each
     * type.
     */
    @NonNull
    public final FrameLayout hangUpViewSecondary;

    @NonNull
    public final ImageView startCallViewSecondary;

    @NonNull
    public final TextView viewConnecting;

    @NonNull
    public final LinearLayout startCallView;

    @NonNull
    public final FrameLayout exitView;

    @NonNull
    public final ImageView chatView;

    @NonNull
    public final LottieAnimationView hangUpView;

    @NonNull
    public final View viewTop;

    /**
     * Stays null until setListener assigns it, so anything reading it through getListener must
     * handle null, as the annotation states.
     */
    @Nullable
    protected FaceLiveFragment.FaceLiveListener mListener;

    @Nullable
    public FaceLiveFragment.FaceLiveListener getListener() {
        return mListener;
    }

    /**
     * The concrete binding decides how a new listener is stored. getListener only returns
     * mListener, so an implementation that does not assign that field leaves getListener returning
     * the old value.
     */
    public abstract void setListener(@Nullable FaceLiveFragment.FaceLiveListener listener);

    /**
     * Twenty-six views arrive in this exact order and are stored one-to-one. Many share a type,
     * such as the six ImageView and three FrameLayout parameters, so a subclass call in the wrong
     * order still compiles.
     */
    protected ConnectFaceView(Object _bindingComponent, View _root, int _localFieldCount
        , AppearLottieAnimationView callingAnim
        , ConstraintLayout groupCall
        , ConstraintLayout groupConnect
        , Guideline guideCenter
        , Guideline guideCenterH
        , Guideline guideVideoBottom
        , SimpleDraweeView ivAvatarAnchor
        , SimpleDraweeView ivAvatarUser
        , ImageView ivBg
        , SimpleDraweeView ivCover
        , ImageView ivHeart
        , ImageView ivTitle
        , LottieAnimationView matchBoom
        , LottieAnimationView matchLove
        , TextView tvCalling
        , TextView tvTitle
        , FrameLayout videoLayout
        , ImageView viewAnswer
        , FrameLayout hangUpViewSecondary
        , ImageView startCallViewSecondary
        , TextView viewConnecting
        , LinearLayout startCallView
        , FrameLayout exitView
        , ImageView chatView
        , LottieAnimationView hangUpView
        , View viewTop
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callingAnim = callingAnim;
        this.groupCall = groupCall;
        this.groupConnect = groupConnect;
        this.guideCenter = guideCenter;
        this.guideCenterH = guideCenterH;
        this.guideVideoBottom = guideVideoBottom;
        this.ivAvatarAnchor = ivAvatarAnchor;
        this.ivAvatarUser = ivAvatarUser;
        this.ivBg = ivBg;
        this.ivCover = ivCover;
        this.ivHeart = ivHeart;
        this.ivTitle = ivTitle;
        this.matchBoom = matchBoom;
        this.matchLove = matchLove;
        this.tvCalling = tvCalling;
        this.tvTitle = tvTitle;
        this.videoLayout = videoLayout;
        this.viewAnswer = viewAnswer;
        this.hangUpViewSecondary = hangUpViewSecondary;
        this.startCallViewSecondary = startCallViewSecondary;
        this.viewConnecting = viewConnecting;
        this.startCallView = startCallView;
        this.exitView = exitView;
        this.chatView = chatView;
        this.hangUpView = hangUpView;
        this.viewTop = viewTop;
    }

    @NonNull
    public static ConnectFaceView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConnectFaceView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_connect, root, attachToRoot, component);
    }

    @NonNull
    public static ConnectFaceView inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConnectFaceView inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view comes back detached and the layout's top element gets no parent
        // layout params; the caller attaches getRoot() itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_connect, null, false, component);
    }

    public static ConnectFaceView bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConnectFaceView bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes fragment_face_connect maps to a subclass of this type.
        return (ConnectFaceView) bind(component, view, R.layout.fragment_face_connect);
    }
}
