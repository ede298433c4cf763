/*
 * Shows a report form for one user, built from the userId and avatar arguments that newInstance
 * packs into the fragment's Bundle. Four tabs act as a single-choice reason picker. The selected
 * index and the trimmed reason text are sent through AnchorApi.reportUser on an RxJava io thread,
 * and the result is handled on the main thread. The submitting and locked flags block repeat
 * sends. The outcome appears as toasts on the application context, and the dialog itself is
 * dismissed right after the request is subscribed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selnevex.chat.R;
import com.selnevex.chat.app.App;
import com.selnevex.chat.data.api.AccountUtils;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.util.network.ApiClient;
import com.selnevex.chat.util.ActionHelper;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ToastUtils;
import com.selnevex.chat.util.ViewUtils;

import app.databinding2.ReportBinding;
import app.common.list.BaseDialogFragment;

public class ReportDialog extends BaseDialogFragment {
    private ReportBinding binding;

    private String userId;
    private String avatarUrl;

    private TextView[] tabs;
    /**
     * True while a report request is in flight; both the success and the error callback clear it.
     */
    private boolean submitting;
    /**
     * Checked together with submitting before a send; while either is true, taps on submit do
     * nothing.
     */
    private boolean locked;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        applyTransparentWindow();

        // Without arguments, userId and avatarUrl stay null and are passed unchanged to the label,
        // the image and the request.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            avatarUrl = getArguments().getString("avatar");
        }

        binding = ReportBinding.inflate(inflater, container, false);

        binding.userIdText.setText(ResourceUtils.getFormattedString(R.string.user_id, userId));
        binding.avatarView.setImageURI(avatarUrl);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked || submitting) {
                    return;
                }
                // The flag is set and the button disabled before the request goes out, so a second
                // tap cannot send a duplicate report.
                submitting = true;
                binding.submitButton.setEnabled(false);

                String reasonText = binding.reasonInput.getText().toString().trim();

                AnchorApi api = ApiClient.getRetrofit().create(AnchorApi.class);
                // The reason index is read at send time. Because selectTab(0) runs at startup and
                // every tab click selects one tab, a selection always exists here.
                api.reportUser(userId, getSelectedIndex(), reasonText).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
                    submitting = false;
                    // An error-coded response shows the server's message; any other response shows
                    // the success toasts.
                    if (AccountUtils.isError(response)) {
                        ToastUtils.show(App.getInstance(), response.getMsg());
                    } else {
                        showReportSuccess();
                    }
                }, throwable -> {
                    submitting = false;
                    ToastUtils.show(App.getInstance(), R.string.report_eror);
                });
                // Runs right after subscribing, not when the response arrives, so the callbacks
                // fire after the dialog has been dismissed.
                dismissAllowingStateLoss();
            }
        });

        tabs = new TextView[]{binding.tab1, binding.tab2, binding.tab3, binding.tab4};

        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }

        //default tab
        selectTab(0);

        // Caps the reason at 200 characters, which bounds the number shown by the counter.
        binding.reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        binding.reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Re-renders the counter after each edit with the current length; for example, 37
                // typed characters put 37 into the report_reason_max_count format.
                binding.counterText.setText(String.format(getString(R.string.report_reason_max_count), s.toString().length()));
            }
        });

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The width is the screen width minus 36 dp on each side; on a 1080 px screen where 36 dp
        // is 108 px, that gives 1080 - 216 = 864 px.
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewUtils.getScreenWidth(App.getInstance()) - ResourceUtils.dpToPx(36) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Remove dim behind dialog
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.00f;
        window.setAttributes(windowParams);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when a fragment with this tag is already in the manager, so repeated calls
        // do not stack dialogs.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev == null) {
            super.show(manager, tag);
        }
    }

    /**
     * Returns the position of the first selected tab, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Out-of-range indexes are ignored. Otherwise every tab is cleared before one is set, so
     * exactly one stays selected.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.length) {
            return;
        }
        for (TextView tab : tabs) {
            tab.setSelected(false);
        }
        tabs[index].setSelected(true);
    }

    /**
     * The arguments travel in the Bundle so they survive the fragment being recreated;
     * onCreateView reads them back under the same keys.
     */
    public static ReportDialog newInstance(String userId, String avatarUrl) {
        ReportDialog fragment = new ReportDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("avatar", avatarUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-enables submit and shows the plain success toast. It then shows a second, custom toast
     * inflated from app_toast, placed at the top of the screen for the long duration.
     */
    private void showReportSuccess() {
        binding.submitButton.setEnabled(true);
        ToastUtils.show(App.getInstance(), R.string.report_success);

        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.app_toast, null);
        ((ImageView) view.findViewById(R.id.iv_message)).setImageResource(R.drawable.ic_notification_report_success);
        ((TextView) view.findViewById(R.id.tv_message)).setText(R.string.app_toast_report);
        com.selnevex.chat.util.ToastUtils2.setToastWidth(view.findViewById(R.id.root_layout));


        Toast toast = new Toast(App.getInstance());
        toast.setView(view);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        com.selnevex.chat.util.ToastUtils2.applyWindowStyle(toast);
        toast.show();
    }
}
