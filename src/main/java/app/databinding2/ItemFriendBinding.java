/*
 * Gives typed access to the ten views of an item_friend row: avatar, arrow icon, bottom and info
 * layouts, root layout, rounded photo, description, name, time text and icon. A subclass passes
 * them in through the constructor. The static bind methods attach to an existing view, and the
 * one-argument form uses the default binding component.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public abstract class ItemFriendBinding extends ViewDataBinding {
  public final SimpleDraweeView avatar;

  public final ImageView arrowIcon;

  public final LinearLayout bottomLayout;

  public final RelativeLayout rootLayout;

  public final LinearLayout infoLayout;

  public final RoundedImageView photo;

  public final TextView descText;

  public final TextView nameText;

  public final TextView timeText;

  public final ImageView icon;

  /**
   * Parameters are assigned one to one to fields of the same name, so a subclass must pass views
   * in exactly this order. Swapping two views of the same type would still compile but bind the
   * wrong view.
   */
  protected ItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, ImageView arrowIcon, LinearLayout bottomLayout,
      RelativeLayout rootLayout, LinearLayout infoLayout, RoundedImageView photo,
      TextView descText, TextView nameText, TextView timeText, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.arrowIcon = arrowIcon;
    this.bottomLayout = bottomLayout;
    this.rootLayout = rootLayout;
    this.infoLayout = infoLayout;
    this.photo = photo;
    this.descText = descText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.icon = icon;
  }

  public static ItemFriendBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFriendBinding bind(View view, Object component) {
    // Casts whatever ViewDataBinding.bind returns for item_friend, so the view must come from that
    // layout.
    return (ItemFriendBinding) ViewDataBinding.bind(component, view, R.layout.item_friend);
  }
}
