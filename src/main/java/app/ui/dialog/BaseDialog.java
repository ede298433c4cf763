/*
 * Base for full-screen dialogs. The constructor wraps an AlertDialog around a shared frame layout
 * and asks the subclass for its content through createContentView, while overridable flags decide
 * cancel behaviour and background. Callers then use show, isShowing and dismiss, which all
 * tolerate a null dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.databinding2.DialogBaseBinding;

public abstract class BaseDialog {
    public AlertDialog dialog;
    public Context context;
    public DialogBaseBinding binding;

    public BaseDialog(Context context) {
        this.context = context;
        // The flag hooks and createContentView run inside this constructor, before a subclass's
        // own field initializers. Overrides must therefore not depend on subclass fields, and any
        // field they set must have no initializer, or the initializer will overwrite it.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DialogBaseBinding.inflate(inflater, null, false);
        // tapping outside the content closes the dialog when it is cancelable
        binding.viewDivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });

        // A null listener still marks the frame clickable, so taps on it are consumed by the
        // frame.
        binding.layoutFrame.setOnClickListener(null);
        binding.layoutFrame.addView(createContentView(inflater, binding.layoutFrame));

        // By default the frame's background is removed, leaving only the subclass content visible.
        if (shouldClearBackground()) {
            binding.layoutFrame.setBackground(null);
        }
        dialog.setView(binding.getRoot());
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean shouldClearBackground() {
        return true;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public void show() {
        if (dialog != null) {
            dialog.show();

            // stretch the window to full screen without padding or background
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            windowParams.copyFrom(dialog.getWindow().getAttributes());
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(windowParams);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Errors of these two kinds from dismiss are swallowed, so closing after the window
            // has gone away does not crash the app.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException | IllegalStateException e) {
            }
        }
    }
}
