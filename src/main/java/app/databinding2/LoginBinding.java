/*
 * Gives typed access to the login screen views: the email and password rows, an agreement
 * checkbox, clear and eye icons, a submit row, title and hint texts, and the root layout.
 * Instances come from inflate, which inflates R.layout.fragment_login through
 * ViewDataBinding.inflateInternal. The shorter overload supplies the default component from
 * DataBindingUtil. A concrete subclass passes every view through the protected constructor, which
 * assigns each parameter to the field of the same name.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class LoginBinding extends ViewDataBinding {

    public final LinearLayout emailLayout;
    public final LinearLayout passwordLayout;
    public final CheckBox agreeCheckBox;
    public final ImageView clearIcon;
    public final ImageView eyeIcon;
    public final LinearLayout submitLayout;
    public final TextView titleText;
    public final TextView hintText;
    public final LinearLayout rootLayout;

    /**
     * The nine views must be passed in the order listed; two views of the same type swapped would
     * still compile but land in the wrong field.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           LinearLayout emailLayout, LinearLayout passwordLayout, CheckBox agreeCheckBox,
                           ImageView clearIcon, ImageView eyeIcon, LinearLayout submitLayout,
                           TextView titleText, TextView hintText, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.clearIcon = clearIcon;
        this.eyeIcon = eyeIcon;
        this.submitLayout = submitLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.rootLayout = rootLayout;
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, obj);
    }
}
