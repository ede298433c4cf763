/*
 * Two-action dialog built on BaseDialog's frame. The content text view acts as confirm and the
 * cancel text as cancel, and each click is forwarded to an optional OptionListener. Neither action
 * dismisses the dialog itself, so the listener must call dismiss if the dialog should close.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.ResubReminderDialogBinding;

public class OptionDialog extends BaseDialog {
    public interface OptionListener {
        void onConfirm(View v);

        void onCancel(View v);
    }

    public OptionListener listener;

    public OptionDialog(Context context) {
        super(context);
    }

    public void setListener(OptionListener l) {
        this.listener = l;
    }

    void onConfirm(View v) {
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    void onCancel(View v) {
        if (listener != null) {
            listener.onCancel(v);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        ResubReminderDialogBinding binding = ResubReminderDialogBinding.inflate(inflater, container, false);
        // If no listener is set, onConfirm and onCancel ignore the click.
        binding.textContent.setOnClickListener(this::onConfirm);
        binding.textCancel.setOnClickListener(this::onCancel);
        return binding.getRoot();
    }
}
