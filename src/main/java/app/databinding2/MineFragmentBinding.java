/*
 * Declares the binding for the fragment_mine layout as thirty-four final view references. These
 * range from two Spaces and seven ConstraintLayout sections to image and text views, a banner, an
 * RtlViewPager, a CircleIndicator and two Lottie animations. The constructor only stores each view
 * it receives. The static inflate methods build a binding by inflating fragment_mine through
 * ViewDataBinding.inflateInternal and casting the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class MineFragmentBinding extends ViewDataBinding {

  /**
   * Every view field is final and is set once by the constructor, so a binding refers to the same
   * views for its whole life.
   */
  @NonNull
  public final Space spacerTop;

  /**
   * The six section containers here, plus followLayout further down, are all ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout walletLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final Space spacerBottom;

  /**
   * avatarImage, coverImage and backgroundImage are plain ImageViews, so any image loading into
   * them happens outside this class.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView followText;

  @NonNull
  public final ConstraintLayout followLayout;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView visitorsText;

  @NonNull
  public final TextView giftsText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView bioText;

  /**
   * bannerImage is a SimpleDraweeView, unlike the plain ImageViews above.
   */
  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  /**
   * viewPager is the app's own RtlViewPager rather than a framework pager.
   */
  @NonNull
  public final RtlViewPager viewPager;

  /**
   * Two LottieAnimationViews, loadingAnimation and emptyAnimation, are exposed here; nothing in
   * this class starts or stops them.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final LottieAnimationView emptyAnimation;

  /**
   * Parameters arrive in the same order as the fields are declared, and each one is stored as
   * given. localFieldCount goes to ViewDataBinding unchanged.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacerTop, ConstraintLayout headerLayout, ConstraintLayout infoLayout,
      ConstraintLayout statsLayout, ConstraintLayout vipLayout, ConstraintLayout walletLayout,
      ConstraintLayout settingsLayout, Space spacerBottom, ImageView avatarImage,
      ImageView coverImage, ImageView backgroundImage, TextView nicknameText, ImageView levelIcon,
      TextView levelText, ImageView vipIcon, TextView coinsText, ImageView shareIcon,
      TextView followText, ConstraintLayout followLayout, TextView fansText, TextView likesText,
      TextView visitorsText, TextView giftsText, TextView moreText, TextView bioText,
      SimpleDraweeView bannerImage, FrameLayout bannerLayout, TextView bannerText,
      TextView titleText, View dividerView, RtlViewPager viewPager,
      LottieAnimationView loadingAnimation, CircleIndicator pageIndicator,
      LottieAnimationView emptyAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacerTop = spacerTop;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.statsLayout = statsLayout;
    this.vipLayout = vipLayout;
    this.walletLayout = walletLayout;
    this.settingsLayout = settingsLayout;
    this.spacerBottom = spacerBottom;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.backgroundImage = backgroundImage;
    this.nicknameText = nicknameText;
    this.levelIcon = levelIcon;
    this.levelText = levelText;
    this.vipIcon = vipIcon;
    this.coinsText = coinsText;
    this.shareIcon = shareIcon;
    this.followText = followText;
    this.followLayout = followLayout;
    this.fansText = fansText;
    this.likesText = likesText;
    this.visitorsText = visitorsText;
    this.giftsText = giftsText;
    this.moreText = moreText;
    this.bioText = bioText;
    this.bannerImage = bannerImage;
    this.bannerLayout = bannerLayout;
    this.bannerText = bannerText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
    this.loadingAnimation = loadingAnimation;
    this.pageIndicator = pageIndicator;
    this.emptyAnimation = emptyAnimation;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot decides whether the inflated view is
   * added to root or root only supplies layout parameters.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_mine through data binding; the cast assumes the binding
    // built for that layout is of this type.
    return (MineFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }
}
