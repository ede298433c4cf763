/*
 * Declares the binding for the item_near_by layout. It holds final references to an avatar
 * SimpleDraweeView, a ConstraintLayout, a name TextView and an online ImageView, and inflates that
 * layout through static factory methods.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class NearbyItemBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView onlineIcon;

  protected NearbyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, ConstraintLayout rootLayout, TextView nameText,
      ImageView onlineIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.onlineIcon = onlineIcon;
  }

  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. When root is null, attachToRoot has no effect
    // and the new view gets no parent layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding that data binding builds for item_near_by is of this type.
    return (NearbyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_near_by, root, attachToRoot, component);
  }
}
