/*
 * Wraps the dialog_unbind_confirm layout: inflate builds it and picks its top view, and the
 * private constructor looks up the cancel and confirm buttons once by id.
 */
package app.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevex.chat.R;

/**
 * Views of dialog_unbind_confirm: the message with its cancel and confirm buttons.
 */
public class DialogUnbindReminderBinding {
    private final View root;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private DialogUnbindReminderBinding(View root) {
        this.root = root;
        this.cancelButton = root.findViewById(R.id.cancel_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    public static DialogUnbindReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_unbind_confirm, parent, attachToParent);
        // With attachToParent true, inflate returns parent, so the new layout is taken as parent's
        // last child. parent must then be non-null.
        return new DialogUnbindReminderBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public View getRoot() {
        return root;
    }
}
