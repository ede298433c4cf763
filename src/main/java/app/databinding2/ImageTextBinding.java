/*
 * An abstract binding that holds an image view and a text view for its concrete subclass. It
 * offers no inflate or bind helper, so instances come only through a subclass constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ImageTextBinding extends ViewDataBinding {
  public final SimpleDraweeView ivImage;

  public final TextView tvText;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivImage, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvText = tvText;
  }
}
