/*
 * Abstract binding that holds the four TextViews of the dialog_resub_reminder layout: title,
 * content, confirm and cancel. The inflate methods inflate that resource and cast the result to
 * this type, and a subclass supplies the views through the protected constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class ResubReminderDialogBinding extends ViewDataBinding {

    public final TextView textTitle;

    public final TextView textContent;

    public final TextView textConfirm;

    public final TextView textCancel;

    /**
     * All four parameters are TextViews, so a subclass must pass them in this exact order. The
     * compiler cannot catch a swap.
     */
    protected ResubReminderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textTitle, TextView textContent, TextView textConfirm, TextView textCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.textConfirm = textConfirm;
        this.textCancel = textCancel;
    }

    public static ResubReminderDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The attachToRoot flag works as it does for
        // LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResubReminderDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast fails with a ClassCastException unless the binding created for this layout
        // extends this class.
        return (ResubReminderDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_resub_reminder, root, attachToRoot, component);
    }
}
