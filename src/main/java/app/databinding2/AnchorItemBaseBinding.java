/*
 * Holds the views of one anchor card as public final fields: a banner, an avatar, status, price,
 * VIP and friend icons, name, country, age, id and about texts, a language flexbox and two shadow
 * overlays. Its only behaviour is the constructor. That constructor copies each view argument into
 * the field of the same name and hands the binding component, root and field count to
 * ViewDataBinding. Because the class is abstract, a subclass that maps the layout must supply the
 * views through that constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.selnevex.chat.widget.BannerLayout;

public abstract class AnchorItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final Space anchorSpace;

  @NonNull
  public final BannerLayout bannerLayout;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FlexboxLayout flLanguage;

  @NonNull
  public final ImageView ivAnchorOnline;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAnchorOnline;

  @NonNull
  public final View shadowBottom;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAnchorOnline;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitleLanguage;

  /**
   * Arguments are positional and many share a type, so an order slip still compiles. shadowTop is
   * taken before shadowBottom, the reverse of the field order, and nine TextViews follow in a row.
   */
  protected AnchorItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space anchorSpace, BannerLayout bannerLayout, ConstraintLayout clContainer,
      FlexboxLayout flLanguage, ImageView ivAnchorOnline, SimpleDraweeView ivAvatar,
      ImageView ivFriend, ImageView ivPrice, ImageView ivVip, LinearLayout llAnchorOnline,
      View shadowTop, View shadowBottom, TextView tvAbout, TextView tvAge, TextView tvAnchorOnline,
      TextView tvCountry, TextView tvId, TextView tvName, TextView tvPrice,
      TextView tvTitleLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment matches by name, not by position, so the order of the field declarations
    // above has no effect on which view lands in which field.
    this.anchorSpace = anchorSpace;
    this.bannerLayout = bannerLayout;
    this.clContainer = clContainer;
    this.flLanguage = flLanguage;
    this.ivAnchorOnline = ivAnchorOnline;
    this.ivAvatar = ivAvatar;
    this.ivFriend = ivFriend;
    this.ivPrice = ivPrice;
    this.ivVip = ivVip;
    this.llAnchorOnline = llAnchorOnline;
    this.shadowBottom = shadowBottom;
    this.shadowTop = shadowTop;
    this.tvAbout = tvAbout;
    this.tvAge = tvAge;
    this.tvAnchorOnline = tvAnchorOnline;
    this.tvCountry = tvCountry;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTitleLanguage = tvTitleLanguage;
  }
}
