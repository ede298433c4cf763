/*
 * Exposes the root frame, the avatar and two text views of the item_blocked_user layout as final
 * fields, with static bind methods that wrap a view already inflated from that layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class BlockedUserItemBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  protected BlockedUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, SimpleDraweeView avatarView, TextView nameText, TextView idText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.idText = idText;
  }

  public static BlockedUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlockedUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that data binding builds for the item_blocked_user layout is of
    // this type, so the view passed in must come from that layout.
    return (BlockedUserItemBinding) ViewDataBinding.bind(component, view, R.layout.item_blocked_user);
  }
}
