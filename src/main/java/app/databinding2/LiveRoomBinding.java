/*
 * Holds the live room screen's views as public final fields. These include images, texts,
 * containers, a message RecyclerView, animation and effect views, a countdown ring and clock view,
 * and gift, input and trumpet queue views. A protected mViewModel field of type LiveViewCallback
 * sits beside them. setViewModel is abstract, so the concrete binding decides how that value is
 * stored and which views respond to it. The constructor only stores its arguments; it neither
 * finds views nor starts a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.module.live.callback.LiveViewCallback;
import com.selnevex.chat.module.live.view.ClockCountDownView;
import com.selnevex.chat.module.live.view.GiftsView;
import com.selnevex.chat.module.live.view.VideoChatInputView;
import com.selnevex.chat.widget.CountDownRing;
import com.selnevex.chat.widget.notify.TrumpetQueueView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class LiveRoomBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView imgLivePic;

  @NonNull
  public final TextView liveDesc;

  @NonNull
  public final TextView liveName;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final CountDownRing seekRing;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView liveClose;

  @NonNull
  public final ClockCountDownView ccdView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final GiftsView gifts;

  @NonNull
  public final VideoChatInputView inputView;

  @NonNull
  public final ImageView imgLiveBg;

  @NonNull
  public final ImageView ivLiveCall;

  @NonNull
  public final ImageView ivLiveVideo;

  @NonNull
  public final ImageView ivLiveGift;

  @NonNull
  public final ImageView ivLiveMore;

  @NonNull
  public final SimpleDraweeView imgAvatar;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final ImageView ivGiftCrown;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivRanking;

  @NonNull
  public final RecyclerView rvMesage;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final SVGAImageView effectView;

  @NonNull
  public final Space userSpace;

  @NonNull
  public final TrumpetQueueView trumpetQueueView;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView count;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final ImageView topHeaderView;

  @NonNull
  public final TextView topLabelView;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flBroadcast;

  @NonNull
  public final ImageView ivBroadcast;

  @NonNull
  public final SimpleDraweeView imgBroadcast;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Protected so that the subclass implementing setViewModel can assign it. It starts as null, and
   * this class never reads it.
   */
  protected LiveViewCallback mViewModel;

  /**
   * Parameters follow the field order one for one, and many share a type: ImageView, TextView,
   * SimpleDraweeView, FrameLayout, Space. A misplaced argument still compiles and only shows up as
   * the wrong view being driven.
   */
  protected LiveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView imgLivePic,
      TextView liveDesc, TextView liveName, FrameLayout rlContainer, CountDownRing seekRing,
      ConstraintLayout clRoot, ImageView liveClose,
      ClockCountDownView ccdView,
      LottieAnimationView lottieAnimationView, GiftsView gifts,
      VideoChatInputView inputView, ImageView imgLiveBg, ImageView ivLiveCall,
      ImageView ivLiveVideo, ImageView ivLiveGift, ImageView ivLiveMore,
      SimpleDraweeView imgAvatar, ImageView ivCountryFlag, ImageView ivGiftCrown,
      ImageView ivHot, ImageView ivRanking, RecyclerView rvMesage, Space topSpace,
      SVGAImageView effectView, Space userSpace, TrumpetQueueView trumpetQueueView,
      TextView notice, TextView count, FrameLayout topContainer, ImageView topHeaderView,
      TextView topLabelView, LinearLayout containerBottom, View divider,
      FrameLayout flBroadcast, ImageView ivBroadcast, SimpleDraweeView imgBroadcast,
      ConstraintLayout clContainer) {
    // _localFieldCount goes to ViewDataBinding as the number of observable fields to watch. The
    // view arguments do not enter that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLivePic = imgLivePic;
    this.liveDesc = liveDesc;
    this.liveName = liveName;
    this.rlContainer = rlContainer;
    this.seekRing = seekRing;
    this.clRoot = clRoot;
    this.liveClose = liveClose;
    this.ccdView = ccdView;
    this.lottieAnimationView = lottieAnimationView;
    this.gifts = gifts;
    this.inputView = inputView;
    this.imgLiveBg = imgLiveBg;
    this.ivLiveCall = ivLiveCall;
    this.ivLiveVideo = ivLiveVideo;
    this.ivLiveGift = ivLiveGift;
    this.ivLiveMore = ivLiveMore;
    this.imgAvatar = imgAvatar;
    this.ivCountryFlag = ivCountryFlag;
    this.ivGiftCrown = ivGiftCrown;
    this.ivHot = ivHot;
    this.ivRanking = ivRanking;
    this.rvMesage = rvMesage;
    this.topSpace = topSpace;
    this.effectView = effectView;
    this.userSpace = userSpace;
    this.trumpetQueueView = trumpetQueueView;
    this.notice = notice;
    this.count = count;
    this.topContainer = topContainer;
    this.topHeaderView = topHeaderView;
    this.topLabelView = topLabelView;
    this.containerBottom = containerBottom;
    this.divider = divider;
    this.flBroadcast = flBroadcast;
    this.ivBroadcast = ivBroadcast;
    this.imgBroadcast = imgBroadcast;
    this.clContainer = clContainer;
  }

  public abstract void setViewModel(@Nullable LiveViewCallback viewModel);
}
