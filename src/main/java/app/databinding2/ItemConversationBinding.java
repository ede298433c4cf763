/*
 * Holds the eight views of one conversation list item, among them the avatar, name, time, content
 * and unread count. A caller that already has the item's view gets the binding from bind, which
 * passes that view and the item_conversation layout id to the data binding library.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public abstract class ItemConversationBinding extends ViewDataBinding {
  public final FrameLayout flContainer;

  public final SimpleDraweeView ivAvatar;

  public final ImageView ivIcon;

  public final TextView tvName;

  public final TextView tvTime;

  public final RoundedImageView ivCover;

  public final TextView tvContent;

  public final TextView tvUnread;

  protected ItemConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, SimpleDraweeView ivAvatar, ImageView ivIcon,
      TextView tvName, TextView tvTime, RoundedImageView ivCover, TextView tvContent,
      TextView tvUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvUnread = tvUnread;
  }

  public static ItemConversationBinding bind(View view) {
    // Uses the library's default binding component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConversationBinding bind(View view, Object component) {
    // The cast assumes the library returns this class for item_conversation, so the view must have
    // been inflated from that layout.
    return (ItemConversationBinding)bind(component, view, R.layout.item_conversation);
  }
}
