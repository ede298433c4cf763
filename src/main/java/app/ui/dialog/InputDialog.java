/*
 * Phone-entry dialog whose content has a text field and two buttons. Each button closes the dialog
 * before reporting to the optional InputListener: submit passes the trimmed text to confirm, and
 * the other button reports cancel.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.MobilePhoneDialogBinding;

public class InputDialog extends BaseDialog {
    public interface InputListener {
        void onCancel(View view);

        void onConfirm(View view, String phone);
    }

    private InputListener listener;

    private MobilePhoneDialogBinding phoneBinding;

    public InputDialog(Context context) {
        super(context);
    }

    public void submit(View view) {
        // The text is trimmed first, so blank input keeps the dialog open and reports nothing.
        String phone = phoneBinding.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        dismiss();
        if (listener != null) {
            listener.onConfirm(view, phone);
        }
    }

    public void sendCode(View view) {
        // This button reports onCancel after closing the dialog.
        dismiss();
        if (listener != null) {
            listener.onCancel(view);
        }
    }

    public void setListener(InputListener l) {
        this.listener = l;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // phoneBinding is assigned here, during the base constructor, and submit reads it later.
        phoneBinding = MobilePhoneDialogBinding.inflate(inflater, container, false);
        phoneBinding.sendCodeView.setOnClickListener(this::sendCode);
        phoneBinding.submitView.setOnClickListener(this::submit);
        return phoneBinding.getRoot();
    }
}
