/*
 * Shows a short toast through the kit's application context, so callers need no Context of their
 * own.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** The kit's short toast. */
public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(TUIKit.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
