/*
 * Exposes the views of the item_face layout as typed public final fields and provides static
 * inflate helpers that return a binding for that layout. A caller normally uses inflate(inflater,
 * root, attachToRoot), which adds the default binding component and reaches
 * ViewDataBinding.inflateInternal with R.layout.item_face. The concrete subclass built there
 * passes each located view to the protected constructor. The constructor forwards the first three
 * arguments to ViewDataBinding and copies the rest into fields, so nothing is observed or
 * recomputed here and the field values are fixed at construction.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.CountDownLineView;
import com.selnevex.chat.widget.RoundFrameLayout;

public abstract class FaceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final View faceMask;

  /**
   * countDownLine is a custom CountDownLineView; this class only stores it and neither starts nor
   * stops it.
   */
  @NonNull
  public final CountDownLineView countDownLine;

  @NonNull
  public final View lineView;

  /**
   * The four Guideline fields are ConstraintLayout positioning anchors; they draw nothing but are
   * still reachable through the binding.
   */
  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ImageView pointerIcon;

  /**
   * lottieOne and lottieTwo are separate LottieAnimationView instances, so playing or cancelling
   * one animation leaves the other untouched.
   */
  @NonNull
  public final LottieAnimationView lottieOne;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LottieAnimationView lottieTwo;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView tagOne;

  @NonNull
  public final TextView tagTwo;

  @NonNull
  public final TextView tagThree;

  @NonNull
  public final SimpleDraweeView avatarPhoto;

  /**
   * groupContent is a ConstraintLayout Group: changing its visibility applies to every view it
   * references. A visibility set directly on one of those views can therefore be overridden the
   * next time the group updates.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final RoundFrameLayout roundLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * shimmerLayout is a ShimmerFrameLayout whose shimmer is started and stopped through its own
   * methods, not through this binding.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * The many ImageView, TextView and Guideline parameters share types, so argument order must
   * match the field each view belongs to; a swapped pair compiles and silently binds the wrong
   * view.
   */
  protected FaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView faceImage, View faceMask, CountDownLineView countDownLine,
      View lineView, Guideline guideStart, Guideline guideTop, Guideline guideEnd,
      Guideline guideBottom, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
      ImageView iconFour, SimpleDraweeView photoView, ImageView badgeImage, ImageView stateIcon,
      ImageView pointerIcon, LottieAnimationView lottieOne, LinearLayout infoLayout,
      ImageView closeIcon, LottieAnimationView lottieTwo, TextView nameText, TextView ageText,
      TextView levelText, TextView tagOne, TextView tagTwo, TextView tagThree,
      SimpleDraweeView avatarPhoto, Group groupContent, RoundFrameLayout roundLayout,
      FrameLayout frameLayout, ShimmerFrameLayout shimmerLayout, View bottomDivider,
      LinearLayout bottomLayout, Space spaceView, FrameLayout bottomFrame) {
    // The base class is initialised first, with _root as the binding root and _localFieldCount as
    // its count of tracked observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.faceImage = faceImage;
    this.faceMask = faceMask;
    this.countDownLine = countDownLine;
    this.lineView = lineView;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.guideEnd = guideEnd;
    this.guideBottom = guideBottom;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.photoView = photoView;
    this.badgeImage = badgeImage;
    this.stateIcon = stateIcon;
    this.pointerIcon = pointerIcon;
    this.lottieOne = lottieOne;
    this.infoLayout = infoLayout;
    this.closeIcon = closeIcon;
    this.lottieTwo = lottieTwo;
    this.nameText = nameText;
    this.ageText = ageText;
    this.levelText = levelText;
    this.tagOne = tagOne;
    this.tagTwo = tagTwo;
    this.tagThree = tagThree;
    this.avatarPhoto = avatarPhoto;
    this.groupContent = groupContent;
    this.roundLayout = roundLayout;
    this.frameLayout = frameLayout;
    this.shimmerLayout = shimmerLayout;
    this.bottomDivider = bottomDivider;
    this.bottomLayout = bottomLayout;
    this.spaceView = spaceView;
    this.bottomFrame = bottomFrame;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent() as the component. As with LayoutInflater, when
   * attachToRoot is false the new view is not added to root, and root only supplies layout
   * parameters.
   */
  @NonNull
  public static FaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   */
  @NonNull
  @Deprecated
  public static FaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return its result as FaceItemBinding for
    // the item_face layout resource.
    return ViewDataBinding.<FaceItemBinding>inflateInternal(inflater, R.layout.item_face, root, attachToRoot, component);
  }
}
