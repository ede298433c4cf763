/*
 * Holds the container, avatar, title and subtitle views of a recharge support list item. bind
 * wraps a view that is already inflated, using the item_recharge_support layout id and the data
 * binding library.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public abstract class ItemRechargeSupportBinding extends ViewDataBinding {
  public final FrameLayout flContainer;

  public final RoundedImageView ivAvatar;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  protected ItemRechargeSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, RoundedImageView ivAvatar, TextView tvTitle,
      TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  public static ItemRechargeSupportBinding bind(View view) {
    // Forwards to the two-argument form with the library's default component, which is null unless
    // one was registered.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRechargeSupportBinding bind(View view,
      Object component) {
    return (ItemRechargeSupportBinding)bind(component, view, R.layout.item_recharge_support);
  }
}
