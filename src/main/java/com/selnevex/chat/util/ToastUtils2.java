/*
 * Builds toasts from custom layouts: a centred text toast, and an icon toast with title and
 * message pinned to the top, stretched to nearly the screen width and given a custom window style.
 * makeIconToast fills the views, sizes the root, creates the toast and only then restyles its
 * window, because applyWindowStyle needs an existing Toast to reach into. The restyling relies on
 * reflection into private Toast fields and does nothing when they cannot be read.
 */
package com.selnevex.chat.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;
import com.selnevex.chat.app.App;

import java.lang.reflect.Field;

public class ToastUtils2 {



    /**
     * 自定义Toast
     */
    public static Toast makeToast(Context context, @StringRes int textId, int duration) {
        // Resolves the string resource and always centres the toast with no offset.
        return makeToast(context, context.getString(textId), Gravity.CENTER, duration);
    }

    /**
     * 自定义Toast
     */
    public static Toast makeToast(Context context, String message, int gravity, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast, null);
        TextView tvMessage = layout.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * 创建带图标的自定义Toast
     */
    public static Toast makeIconToast(Context context, String title, String message, @DrawableRes int resId, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.app_toast2, null);
        RoundedImageView imageView = layout.findViewById(R.id.iv_message);
        imageView.setImageResource(resId);
        TextView titleTextView = layout.findViewById(R.id.tv_title);
        titleTextView.setText(title);
        TextView messageTextView = layout.findViewById(R.id.tv_message);
        messageTextView.setText(message);
        // Width is the screen width minus the result of ResourceUtils.dpToPx(16f); on a 1080 px
        // screen where that gives 48 px, the card is 1032 px wide.
        setToastWidth(layout.findViewById(R.id.root_layout));
        Toast toast = createToast(context, layout, Gravity.TOP, 0, 0, duration);
        applyWindowStyle(toast);
        return toast;
    }

    public static void setToastWidth(ViewGroup viewGroup) {
        // The cast requires the root_layout view to carry FrameLayout.LayoutParams; any other
        // params type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.width = ViewUtils.getScreenWidth(App.getContext()) - ResourceUtils.dpToPx(16f);
        viewGroup.setLayoutParams(layoutParams);
    }

    // 创建 Toast 对象
    public static Toast createToast(Context context, View layout, int gravity, int xOffset, int yOffset, int duration) {
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        return toast;
    }

    // 应用窗口样式
    public static void applyWindowStyle(Toast toast) {
        try {
            // Reads the Toast's private mTN object and then its mParams window params; any
            // failure, such as a missing field, is swallowed so the toast keeps its default window
            // style.
            Object tn = getFieldValue(toast, "mTN");
            if (tn != null) {
                Object params = getFieldValue(tn, "mParams");
                if (params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
                    windowParams.windowAnimations = R.style.AppToast;
                    // Assigning flags replaces whatever flags were already set instead of adding
                    // to them.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception ignored) {
        }
    }

    // 获取字段值
    public static Object getFieldValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at fields declared on the object's runtime class, not
        // inherited ones, and throws NoSuchFieldException when the name is absent.
        Field field = target.getClass().getDeclaredField(fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        return field.get(target);
    }

}
