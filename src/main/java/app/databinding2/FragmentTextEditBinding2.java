/*
 * Exposes the three views of the text edit fragment layout (a content input, a toolbar and a
 * title) through public final fields. Instances come from inflate, which asks the data binding
 * library to inflate fragment_text_edit and build the concrete binding for it.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.Toolbar;

public abstract class FragmentTextEditBinding2 extends ViewDataBinding {
  public final EditText etContent;

  public final Toolbar toolbar;

  public final TextView tvTitle;

  protected FragmentTextEditBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  public static FragmentTextEditBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextEditBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentTextEditBinding2>inflateInternal(inflater, R.layout.fragment_text_edit, root, attachToRoot, component);
  }
}
