/*
 * Confirm-or-cancel dialog on BaseDialog's frame. The message text serves as the confirm target
 * and the cancel text as cancel, and both are forwarded to an optional ButtonListener. Nothing
 * here dismisses the dialog, so listeners close it themselves when needed.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.DialogLogoutReminderBinding;

public class TwoButtonDialog extends BaseDialog {
    public interface ButtonListener {
        void onConfirm(View view);

        void onCancel(View view);
    }

    public ButtonListener listener;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public void setListener(ButtonListener l) {
        this.listener = l;
    }

    void onConfirm(View view) {
        if (listener != null) {
            listener.onConfirm(view);
        }
    }

    void onCancel(View view) {
        if (listener != null) {
            listener.onCancel(view);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        DialogLogoutReminderBinding binding = DialogLogoutReminderBinding.inflate(inflater, container, false);
        // The listener is read at click time, so setListener may be called after construction or
        // even after show.
        binding.messageText.setOnClickListener(this::onConfirm);
        binding.cancelText.setOnClickListener(this::onCancel);
        return binding.getRoot();
    }
}
