package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.ConfirmPayDialogBinding;

/**
 * Plain confirm/decline dialog that reports the tap to an optional listener.
 */
public class ConfirmView extends BaseDialog {

    public interface ConfirmListener {
        void onDecline(View v);

        void onConfirm(View v);
    }

    public ConfirmView(Context context) {
        super(context);
    }

    public ConfirmListener listener;

    /**
     * The dialog is dismissed before the listener runs. With no listener, a tap just dismisses.
     */
    void onDeclineClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onDecline(v);
        }
    }

    void onConfirmClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root) {
        ConfirmPayDialogBinding binding = ConfirmPayDialogBinding.inflate(inflater, root, false);

        // Taps on titleView confirm and taps on confirmView decline.
        binding.titleView.setOnClickListener(this::onConfirmClick);
        binding.confirmView.setOnClickListener(this::onDeclineClick);

        return binding.getRoot();
    }

}
