/*
 * Shows a user's avatar and id in a dialog and, on confirm, asks the server to add that user to
 * the blacklist. newInstance stores the id and avatar URL under the "userId" and "avatar" argument
 * keys, and onCreateView reads them into fields. The request runs on the io scheduler and its
 * result toast on the main thread, and the dialog dismisses right after subscribing. onStart sizes
 * the window and turns off background dimming.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selnevex.chat.R;
import com.selnevex.chat.app.App;
import com.selnevex.chat.data.api.AccountUtils;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ToastUtils;
import com.selnevex.chat.util.ViewUtils;
import com.selnevex.chat.util.network.ApiClient;

import app.common.list.BaseDialogFragment;
import app.databinding2.DialogBlockUserBinding;

public class ReportUserDialog extends BaseDialogFragment {

    private View.OnClickListener confirmListener;
    private String userId;
    private String avatarUrl;

    public ReportUserDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        applyTransparentWindow();
        DialogBlockUserBinding binding = DialogBlockUserBinding.inflate(inflater, container, false);

        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close image only dismisses; no request is sent.
                dismissAllowingStateLoss();
            }
        });

        binding.idText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                // With no user id the method returns before dismissing, so the dialog stays open
                // and nothing is sent.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                ApiClient.getRetrofit().create(AnchorApi.class)
                        .addToBlacklist(userId)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            // Success shows a fixed string. A response flagged as an error shows
                            // the server's message, and a failed call shows the report error
                            // string.
                            if (!AccountUtils.isError(data)  ) {
                                ToastUtils.showToast(App.getContext(), R.string.api_succss);
                            } else {
                                ToastUtils.showToast(App.getContext(), data.getMsg());
                            }
                        }, e -> {
                            ToastUtils.showToast(App.getContext(), R.string.report_eror);
                        });
                // Dismisses without waiting for the reply. The toasts use the application context,
                // so they still show after the dialog is gone.
                dismissAllowingStateLoss();
            }
        });

        // The fields are filled after the click listeners are attached; this works because the
        // listeners read userId only when tapped.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            avatarUrl = getArguments().getString("avatar");
        }
        // An empty or missing URL hides the avatar instead of loading it.
        if (TextUtils.isEmpty(avatarUrl)) {
            binding.avatarImage.setVisibility(View.GONE);
        } else {
            binding.avatarImage.setImageURI(avatarUrl);
        }
        if (!TextUtils.isEmpty(userId)) {
            binding.blockText.setText(ResourceUtils.getFormattedString(R.string.user_id, userId));
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        int screenWidth = ViewUtils.getScreenWidth(App.getContext());
        if (dialog != null && dialog.getWindow() != null) {
            // Leaves 36dp on each side: on a 1080px screen at density 3, the width is 1080 - 108 *
            // 2 = 864px, and the height wraps the content.
            dialog.getWindow().setLayout(screenWidth - ResourceUtils.dpToPx(36) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    public static ReportUserDialog newInstance(String userId, String url) {
        ReportUserDialog reportUserDialog = new ReportUserDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("avatar", url);
        reportUserDialog.setArguments(bundle);
        return reportUserDialog;
    }
}
