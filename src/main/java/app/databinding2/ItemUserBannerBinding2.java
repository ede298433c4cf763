/*
 * References the avatar and banner image of the item_user_banner layout, set once by a subclass
 * constructor. The inflate pair builds the binding from that layout, and the short form uses
 * DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class ItemUserBannerBinding2 extends ViewDataBinding {
  public final SimpleDraweeView avatar;

  public final ImageView bannerImage;

  protected ItemUserBannerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.bannerImage = bannerImage;
  }

  public static ItemUserBannerBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserBannerBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The generic argument only types the result; the layout id decides what is actually built.
    return ViewDataBinding.<ItemUserBannerBinding2>inflateInternal(inflater, R.layout.item_user_banner, root, attachToRoot, component);
  }
}
