/*
 * Holds direct references to the seven views of the account login dialog layout: two text inputs,
 * four images and a text view. Callers get an instance through inflate, which hands the layout
 * inflation to the data binding library, and then read the public fields directly. The class binds
 * no variables of its own.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class DialogAccountLoginBinding extends ViewDataBinding {
  public final EditText etAccount;

  public final EditText etPassword;

  public final ImageView ivAccountIcon;

  public final ImageView ivPasswordIcon;

  public final ImageView ivClose;

  public final ImageView ivLogo;

  public final TextView tvForgotPassword;

  /**
   * Stores each view that the concrete subclass passes in. The fields are final, so the set of
   * views is fixed for the life of the binding.
   */
  protected DialogAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAccount, EditText etPassword, ImageView ivAccountIcon,
      ImageView ivPasswordIcon, ImageView ivClose, ImageView ivLogo,
      TextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivAccountIcon = ivAccountIcon;
    this.ivPasswordIcon = ivPasswordIcon;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvForgotPassword = tvForgotPassword;
  }

  /**
   * Forwards to the four-argument form with the library's default binding component, which is null
   * unless one was registered.
   */
  public static DialogAccountLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAccountLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogAccountLoginBinding>inflateInternal(inflater, R.layout.dialog_account_login, root, attachToRoot, component);
  }

}
