/*
 * Wraps an already inflated item_chat_msg view and exposes its content text view. bind attaches to
 * an existing view instead of inflating one, using the default component unless one is given.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class ItemChatMsgBinding extends ViewDataBinding {
  public final TextView contentText;

  protected ItemChatMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }

  public static ItemChatMsgBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMsgBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from item_chat_msg, because ViewDataBinding.bind
    // resolves the binding by that layout id.
    return (ItemChatMsgBinding) ViewDataBinding.bind(component, view, R.layout.item_chat_msg);
  }
}
