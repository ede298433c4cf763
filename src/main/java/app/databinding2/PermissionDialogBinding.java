/*
 * Gives typed access to the two buttons, card, permission list and description text of
 * fragment_permission_dialog, and inflates that layout through static helpers. inflate(inflater,
 * root, attachToRoot) adds DataBindingUtil's default component and calls the four-argument form,
 * which uses ViewDataBinding.inflateInternal. The concrete subclass produced there passes the
 * located views to the protected constructor, which stores each view once in a final field.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public abstract class PermissionDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView permissionList;

  @NonNull
  public final TextView descText;

  /**
   * cancelButton and confirmButton share the Button type, so swapping their arguments would
   * compile yet bind each field to the other button.
   */
  protected PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, CardView cardView, RecyclerView permissionList,
      TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.cardView = cardView;
    this.permissionList = permissionList;
    this.descText = descText;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   */
  @NonNull
  @Deprecated
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionDialogBinding>inflateInternal(inflater, R.layout.fragment_permission_dialog, root, attachToRoot, component);
  }
}
