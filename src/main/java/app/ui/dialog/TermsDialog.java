/*
 * Shows a terms-of-service prompt that the user has to answer with agree or decline, because back
 * presses, outside touches and cancel are all blocked. Agreeing stores the
 * agreed_to_terms_of_service preference and dismisses the dialog; declining finishes the host
 * activity. The message embeds the app name and turns the terms-of-use phrase into an underlined,
 * accent-colored link that opens a privacy page. A listener set through setOnDismissListener is
 * called after the fragment's own dismiss handling.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selnevex.chat.R;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ViewUtils;

import app.databinding2.ConfirmDialogBinding2;

public class TermsDialog extends DialogFragment {

    private ConfirmDialogBinding2 binding;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void dismiss() {
        // Any exception from the fragment's dismiss is swallowed, so callers such as onAgreeClick
        // never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog ret = super.onCreateDialog(savedInstanceState);
        if (ret.getWindow() != null) {
            // Color value 0 is fully transparent, so only the inflated layout is visible.
            ret.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        }
        ret.setCancelable(false);
        ret.setCanceledOnTouchOutside(false);
        ret.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it; any other key falls through to
                // default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // The dialog is shown here, before its window is adjusted. Any failure during the
        // adjustment is ignored, and the dialog is returned anyway.
        ret.show();
        try {
            //noinspection ConstantConditions
            Window window = ret.getWindow();
            // 30 dp of decor padding on each side, together with a MATCH_PARENT width, leaves side
            // margins around full-width content.
            window.getDecorView().setPadding(ResourceUtils.dpToPx(30), 0, ResourceUtils.dpToPx(30), 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } catch (Exception e) {
        }
        return ret;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConfirmDialogBinding2.inflate(inflater, container, false);

        binding.agreeButton.setOnClickListener(this::onAgreeClick);
        binding.declineButton.setOnClickListener(this::onDeclineClick);

        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app name is this app's own R.string.app_name.
        String text = ResourceUtils.getFormattedString(R.string.terms_of_service_desc, ResourceUtils.getString(R.string.app_name));
        String term = ResourceUtils.getString(R.string.terms_of_use);

        // indexOf returns -1 when the formatted message does not contain the phrase; the text then
        // stays plain, with no link.
        int index = text.indexOf(term);

        SpannableString span = new SpannableString(text);

        if (index >= 0) {
            try {
                if (term.length() + index <= text.length()) {
                    span.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ResourceUtils.getColor(R.color.colorAccent));
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            ViewUtils.openUrl(getContext(), "https://app.example/privacy");
                        }
                    }, index, (term.length() + index), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps.
                    binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Error | Exception e) {

            }
        }
        binding.messageText.setText(span);

    }

    /**
     * Declining closes the host activity rather than only the dialog, and only while that activity
     * is still alive.
     */
    void onDeclineClick(View view) {
        if (ViewUtils.isActivityAlive(getActivity())) {
            getActivity().finish();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Records consent and then dismisses, which in turn calls any listener set through
     * setOnDismissListener.
     */
    void onAgreeClick(View view) {
        ConfigPreferences.getInstance().putBoolean2("agreed_to_terms_of_service", true);
        dismiss();
    }
}
