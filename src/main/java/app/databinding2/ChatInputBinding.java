/*
 * Holds direct references to the views of a chat input panel as public final fields, so callers
 * reach each view without looking it up by id. The class is abstract: a concrete subclass finds
 * the views in the inflated hierarchy and passes them to the protected constructor. That
 * constructor hands the binding component, root view and local field count to ViewDataBinding and
 * stores every other argument in the field of the same name. The fields are assigned once and
 * cannot be reassigned afterwards.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevex.chat.widget.TranslateSwitchView;

public abstract class ChatInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final View divider;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * topGuide and bottomGuide are ConstraintLayout Guideline anchors that position other views and
   * draw nothing themselves, though they are exposed like any other view.
   */
  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final LinearLayout micLayout;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final ConstraintLayout toolLayout;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView giftIcon;

  /**
   * switchView is a custom TranslateSwitchView; this class only stores it and attaches no
   * listener.
   */
  @NonNull
  public final TranslateSwitchView switchView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  /**
   * Parameter order is the contract with the subclass: several parameters share a type, such as
   * the five ConstraintLayouts and seven ImageViews, so two swapped arguments would still compile
   * but bind a field to the wrong view.
   */
  protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, TextView subtitleText,
      ConstraintLayout panelLayout, ConstraintLayout leftLayout, ConstraintLayout centerLayout,
      ConstraintLayout rightLayout, ConstraintLayout bottomLayout, EditText inputEdit, View divider,
      LottieAnimationView lottieView, Guideline topGuide, Guideline bottomGuide, ImageView sendIcon,
      ImageView emojiIcon, LinearLayout micLayout, LinearLayout photoLayout,
      ConstraintLayout toolLayout, ImageView cameraIcon, ImageView giftIcon,
      TranslateSwitchView switchView, TextView labelOne, TextView labelTwo, TextView labelThree,
      ImageView imageLeft, ImageView imageRight) {
    // ViewDataBinding is set up before any field is assigned; _root becomes the binding's root
    // view and _localFieldCount sets how many observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.panelLayout = panelLayout;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.inputEdit = inputEdit;
    this.divider = divider;
    this.lottieView = lottieView;
    this.topGuide = topGuide;
    this.bottomGuide = bottomGuide;
    this.sendIcon = sendIcon;
    this.emojiIcon = emojiIcon;
    this.micLayout = micLayout;
    this.photoLayout = photoLayout;
    this.toolLayout = toolLayout;
    this.cameraIcon = cameraIcon;
    this.giftIcon = giftIcon;
    this.switchView = switchView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
  }
}
