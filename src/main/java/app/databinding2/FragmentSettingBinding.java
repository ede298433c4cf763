/*
 * Holds typed references to the setting screen's title text, recycler view and toolbar, filled in
 * once by a concrete subclass's constructor. The static inflate methods inflate the
 * fragment_setting layout through ViewDataBinding; the three-argument form uses the default
 * binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.Toolbar;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  public final TextView titleText;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public static FragmentSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id decides what inflateInternal builds, so the result only fits this type if
    // fragment_setting's binding extends this class.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }
}
