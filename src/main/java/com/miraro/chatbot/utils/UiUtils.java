package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;
import java.util.Locale;

/**
 * Screen and language helpers of the support screens (callers also use the name UiUtils):
 * the support language codes ("en", "zh_CN", "zh_TW", "pt"…), the soft keyboard, the navigation
 * bar, and the album picker's result.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * A locale text ("en_US", "zh-Hant-TW", "pt_BR") as the support language: the language in lower
     * case; Chinese keeps its script/region as zh_CN or zh_TW.
     */
    public static String normalizeLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return "en";
        }
        String[] parts = language.replace('-', '_').split("_");
        String lang = parts[0].toLowerCase(Locale.ROOT);
        if ("zh".equals(lang)) {
            String rest = language.toUpperCase(Locale.ROOT);
            boolean traditional = rest.contains("TW") || rest.contains("HK") || rest.contains("MO") || rest.contains("HANT");
            return traditional ? "zh_TW" : "zh_CN";
        }
        return lang;
    }

    /** The support language for ResourceUtil.setLocale (same as normalizeLanguage). */
    public static String formatLanguage(String language) {
        return normalizeLanguage(language);
    }

    public static Locale toLocale(String language) {
        String lang = normalizeLanguage(language);
        String[] parts = lang.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** Whether an activity of that class is running in this app's tasks. */
    @SuppressWarnings("deprecation")
    public static boolean isActivityRunning(String className, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity.getClass().getName().equals(className)) {
            return true;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity != null && className.equals(task.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True when the touch is outside the focused text box (so the keyboard may close). */
    public static boolean isTouchOutsideView(View view, MotionEvent event) {
        if (!(view instanceof EditText) || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    /** Whether the screen has a navigation bar (the real display is larger than the app's area). */
    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        boolean has = realSize.y != size.y || realSize.x != size.x;
        if (has) {
            NavigationBarConfig.navBarHeight = Math.max(realSize.x - size.x, realSize.y - size.y);
        }
        return has;
    }

    /**
     * The album picker's result (request 1): the picked picture or video is uploaded as a message of
     * the given type through ImageUploader.
     */
    public static void handleActivityResult(Activity activity, Intent data, int type, int requestCode, int resultCode) {
        if (activity == null || data == null || data.getData() == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = data.getData().toString();
        String mime = activity.getContentResolver().getType(data.getData());
        String messageType = mime != null && mime.startsWith("video") ? "2" : "1";
        String fileName = data.getData().getLastPathSegment();
        ImageUploader.upload(activity, messageType, path, fileName == null ? "" : fileName, path);
    }
}
