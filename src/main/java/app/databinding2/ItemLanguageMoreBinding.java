/*
 * Holds the container, title and divider views of a language list item. It gets them from an
 * existing view through bind, which passes the item_language_more layout id to the data binding
 * library.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class ItemLanguageMoreBinding extends ViewDataBinding {
  public final ConstraintLayout clContainer;

  public final TextView tvTitle;

  public final View vDivider;

  protected ItemLanguageMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, TextView tvTitle, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  public static ItemLanguageMoreBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLanguageMoreBinding bind(View view,
      Object component) {
    // Casts the library's result to this class, so the view must come from the item_language_more
    // layout.
    return (ItemLanguageMoreBinding)bind(component, view, R.layout.item_language_more);
  }
}
