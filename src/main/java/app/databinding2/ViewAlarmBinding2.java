/*
 * Holds the icon and text views of the alarm view layout. inflate asks the data binding library to
 * inflate view_alarm under the given parent, optionally attaching it, and returns the binding
 * built for it.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class ViewAlarmBinding2 extends ViewDataBinding {
  public final ImageView ivIcon;

  public final TextView tvText;

  protected ViewAlarmBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  public static ViewAlarmBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with the library's default component. When attachToRoot is false, the parent only
    // supplies layout parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAlarmBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewAlarmBinding2>inflateInternal(inflater, R.layout.view_alarm, root, attachToRoot, component);
  }

}
