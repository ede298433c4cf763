/*
 * Gives typed references to the four text views of the dialog_logout_reminder layout, along with
 * the static inflate methods that build the binding. Inflation goes through
 * ViewDataBinding.inflateInternal, whose concrete subclass passes the views to the protected
 * constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class DialogLogoutReminderBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    /**
     * All four parameters are TextViews, so the compiler cannot catch a wrong order. Subclasses
     * must pass title, message, confirm and cancel in exactly this order.
     */
    protected DialogLogoutReminderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView messageText, TextView confirmText, TextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    /**
     * Delegates with DataBindingUtil's default component. This is the overload to use when no
     * custom component is needed; a non-null root supplies the layout params.
     */
    @NonNull
    public static DialogLogoutReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogLogoutReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_logout_reminder, root, attachToRoot, component);
    }
}
