/*
 * Exposes thirteen views of an item_user_info entry as final fields set by a subclass constructor.
 * They range from the age, city, level, sex and name texts to the avatar, photo, action button,
 * divider and tag layout. bind wraps an already inflated view of that layout rather than inflating
 * one. The one-argument bind supplies the default binding component, and the deprecated
 * two-argument form does the lookup.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public abstract class ItemUserInfoBinding extends ViewDataBinding {
  public final TextView ageText;

  public final TextView cityText;

  public final SimpleDraweeView avatar;

  public final ConstraintLayout contentLayout;

  public final TextView levelText;

  public final AppCompatTextView sexText;

  public final ConstraintLayout infoLayout;

  public final TextView nameText;

  public final View divider;

  public final Button actionButton;

  public final ImageView icon;

  public final LinearLayout tagLayout;

  public final RoundedImageView photo;

  /**
   * The thirteen view parameters map one to one onto fields of the same name. sexText is an
   * AppCompatTextView and divider a plain View, so a subclass must cast its slots to exactly these
   * types.
   */
  protected ItemUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageText, TextView cityText, SimpleDraweeView avatar, ConstraintLayout contentLayout,
      TextView levelText, AppCompatTextView sexText, ConstraintLayout infoLayout,
      TextView nameText, View divider, Button actionButton, ImageView icon,
      LinearLayout tagLayout, RoundedImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageText = ageText;
    this.cityText = cityText;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.levelText = levelText;
    this.sexText = sexText;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.divider = divider;
    this.actionButton = actionButton;
    this.icon = icon;
    this.tagLayout = tagLayout;
    this.photo = photo;
  }

  public static ItemUserInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserInfoBinding bind(View view, Object component) {
    // Looks up the binding for item_user_info on the given view; the cast holds only if that view
    // came from this layout.
    return (ItemUserInfoBinding) ViewDataBinding.bind(component, view, R.layout.item_user_info);
  }
}
