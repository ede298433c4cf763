/*
 * Static helpers for screen and status-bar measurement, soft-keyboard control and saved keyboard
 * height, text measurement, view-tree checks and launching external activities. Screen height
 * comes from resource display metrics, cached real display metrics or an uncached real read;
 * defaultScreenHeight, taken from the metrics when the class loads, is the floor that decides
 * whether a real or cached height is trusted. The keyboard height is kept under
 * "message_soft_input_height" and read back with a per-mode minimum.
 */
package com.selnevex.chat.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnevex.chat.R;
import com.selnevex.chat.app.App;
import com.selnevex.chat.data.local.ConfigPreferences;

import java.lang.reflect.Field;

public final class ViewUtils {
    /**
     * Set once when the class loads, so App.getContext must already work at that point;
     * getSafeScreenHeight and getRealScreenHeight compare against it.
     */
    public static final int defaultScreenHeight;

    static {
        defaultScreenHeight = getScreenHeight();
    }

    /**
     * 获取识别屏幕尺寸的最准确的高度
     *
     * @return pixels
     */
    public static int getSafeScreenHeight() {
        // The real height is normally at least defaultScreenHeight; if it reads smaller, for
        // example 2200 against 2260, the metrics height is returned instead.
        int screenHeight = getRealScreenHeight();
        if (screenHeight < defaultScreenHeight) {
            return getScreenHeight();
        }
        return screenHeight;
    }

    //@Nullable 输出可能为空
    @Nullable
    public static Activity getActivityFromView(@NonNull View view) {
        Context context = view.getContext();
        // Unwraps nested ContextWrapper layers through getBaseContext until an Activity appears;
        // reaching a base context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = getStatusBarHeight(App.getContext());
        int screenHeight = ResourceUtils.getScreenHeight();
        // Returns the smaller of the two values. With a status bar of 72 and a screen height of
        // 2340, the result is 72.
        return statusBarHeight < screenHeight ? statusBarHeight : screenHeight;
    }


    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform dimension is not found, and a missing or zero
        // size falls back to the app's own statusbar_height dimension.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        if (statusBarHeight == 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.statusbar_height);
        }
        return statusBarHeight;
    }

    /**
     * 将view高度设为状态栏高度
     */
    public static void setStatusBarHeight(View view) {
        int statusBarHeight = getStatusBarHeightCompat(App.getContext());
        // getLayoutParams must not be null here, so the view needs layout params already, as it
        // has once added to a parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    @Deprecated
    public static int getScreenHeight() {
        // Uses the application context's display metrics, whose height may leave out system bars
        // and so can be smaller than the real display height.
        DisplayMetrics dm = App.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static float getFontHeight(TextPaint paint) {
        if (paint == null) {
            throw new NullPointerException("textPaint is null");
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, above the baseline, and bottom positive, so with top -30 and bottom 8
        // the height is 38.
        return fm.bottom - fm.top;
    }

    public static int measureTextWidth(@NonNull Paint paint, @NonNull String str) {
        if (paint == null || str == null) {
            throw new NullPointerException("paint or s is null");
        }
        int iRet = 0;
        int len = str.length();
        if (len > 0) {
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Each character's width is rounded up before summing, so two characters of 5.2
                // give 12 rather than ceil(10.4) = 11; an empty string gives 0.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * 此值可以被修改，如果发现修改过了直接返回
     */
    public static int cachedRealScreenHeight = 0;

    public static int getRealScreenHeight() {
        // The cache starts at 0, below any real height, so the first call queries the display;
        // after that any value at or above defaultScreenHeight is returned directly, including one
        // written from outside.
        if (cachedRealScreenHeight >= defaultScreenHeight) {
            return cachedRealScreenHeight;
        }
        try {
            DisplayMetrics realMetrics = new DisplayMetrics();
            Display display = ((WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRealMetrics(realMetrics);
            // Only a successful read is cached; the fallback below is not stored, so the next call
            // queries the display again.
            return cachedRealScreenHeight = realMetrics.heightPixels;
        } catch (Exception ignored) {
            return getScreenHeight();
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static int getDisplaySizeY(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static boolean isChildOf(ViewGroup parent, View child) {
        if (parent == null || child == null) {
            throw new NullPointerException("parent view group or child view is null");
        }
        // Only the parent itself and its direct children match; a grandchild gives false.
        if (parent == child) return true;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (parent.getChildAt(i) == child) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same display query as getRealScreenHeight but never reads or writes cachedRealScreenHeight,
     * and it falls back to ResourceUtils.getScreenHeight instead of getScreenHeight.
     */
    public static int getRealScreenHeightUncached() {
        try {
            DisplayMetrics realMetrics = new DisplayMetrics();
            Display display = ((WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRealMetrics(realMetrics);
            return realMetrics.heightPixels;
        } catch (Exception ignored) {
            return ResourceUtils.getScreenHeight();
        }
    }

    /**
     * 保存输入法高度到本地
     */
    public static void saveSoftInputHeight(int height) {
        // Non-positive heights are ignored, and the preference is written only when the value
        // differs from the stored one.
        if (height > 0) {
            int originHeight = ConfigPreferences.getInstance().getInt("message_soft_input_height");
            if (originHeight <= 0 || originHeight != height) {
                ConfigPreferences.getInstance().putInt2("message_soft_input_height", height);
            }
        }
    }

    public static int getSoftInputHeight(String inputMode) {
        return getSoftInputHeightOrDefault(inputMode);
    }

    public static int getSoftInputHeightOrDefault(String inputMode) {
        int softInputHeight = ConfigPreferences.getInstance().getInt("message_soft_input_height");
        // The stored height is raised to a floor of 250 dp, or 288 dp in "video_input" mode; if
        // 250 dp converts to 750 px and 600 px is stored, 750 is returned.
        int defaultHeight = ResourceUtils.dpToPx(250f);
        if (TextUtils.equals(inputMode, "video_input")) {
            defaultHeight = ResourceUtils.dpToPx(288f);
        }
        if (softInputHeight < defaultHeight) {
            softInputHeight = defaultHeight;
        }
        return softInputHeight;
    }

    public static void setLeftDrawable(TextView textView, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; a freshly loaded drawable has empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void addStatusBarPadding(View view) {
        // Each call adds the status-bar height to the current height again, so it belongs once per
        // view, and the height must already be a fixed pixel size because adding to a negative
        // constant such as MATCH_PARENT (-1) yields an unrelated size.
        int padding = ResourceUtils.getDimensionPixelSize2(R.dimen.main_title_padding);
        int statusBarHeight = ViewUtils.getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height += statusBarHeight;
        // 重新设置布局参数
        view.setLayoutParams(layoutParams);
        // Top padding equals the status-bar height so content starts below the bar, with
        // main_title_padding on both sides and none at the bottom.
        view.setPadding(padding, statusBarHeight, padding, 0);
    }

    public static int getStatusBarHeightCompat(Context context) {
        return getStatusBarHeightOrDefault(context);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; a missing
            // handler or a SecurityException is printed and otherwise ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ignore) {
            ignore.printStackTrace();
        }
    }

    public static void openAppStore(Context context, Uri intentUri) {
        PackageManager pkgManager = context.getPackageManager();
        // When the package named here has a launch intent, that intent is redirected to intentUri
        // with ACTION_VIEW so that app opens it; otherwise a plain view intent without
        // FLAG_ACTIVITY_NEW_TASK lets the system choose a handler.
        Intent intent = pkgManager.getLaunchIntentForPackage("com.android.vending");
        if (intent != null) {
            intent.setData(intentUri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, intentUri);
        }
        // Starts only when some activity resolves the intent, so a device with no handler does
        // nothing instead of throwing.
        if (intent.resolveActivity(pkgManager) != null) {
            context.startActivity(intent);
        }
    }

    public static void clearInputFields(Context context) {
        if (context == null) {
            return;
        }
        String mCurRootView = "mCurRootView";
        String mServedView = "mServedView";
        String mNextServedView = "mNextServedView";
        String mLastSrvView = "mLastSrvView";
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        String[] arr = new String[4];
        arr[0] = mCurRootView;
        arr[1] = mServedView;
        arr[2] = mNextServedView;
        arr[3] = mLastSrvView;
        // Each named InputMethodManager field holding a View from this same context is set to
        // null; the loop stops at the first field holding a view from another context, and a field
        // that is absent or unreadable is printed and skipped.
        for (String viewName : arr) {
            try {
                Field field = inputMethodManager.getClass().getDeclaredField(viewName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object objGet = field.get(inputMethodManager);
                if (objGet != null && objGet instanceof View) {
                    View spopText = (View) objGet;
                    if (spopText.getContext() == context) {
                        field.set(inputMethodManager, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the same field clearing as clearInputFields, with the names held in an array
     * literal.
     */
    public static void clearInputMethodFields(Context context) {
        String[] arr;
        if (context == null) {
            return;
        }
        String mCurRootView = "mCurRootView";
        String mServedView = "mServedView";
        String mNextServedView = "mNextServedView";
        String mLastSrvView = "mLastSrvView";

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        String[] strArr = {mCurRootView, mServedView, mNextServedView, mLastSrvView};
        arr = strArr;
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            String viewName = arr[i];
            try {
                Field field = inputMethodManager.getClass().getDeclaredField(viewName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object objGet = field.get(inputMethodManager);
                if (objGet != null && (objGet instanceof View)) {
                    View spopText = (View) objGet;
                    if (spopText.getContext() == context) {
                        field.set(inputMethodManager, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static int getStatusBarHeightOrDefault(Context context) {
        // A null context falls back to the application context; the lookup then matches
        // getStatusBarHeight(Context).
        if (context == null) {
            context = App.getContext();
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        if (statusBarHeight == 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.statusbar_height);
        }
        return statusBarHeight;
    }

    public static void setFullScreen(Activity activity) {
        try {
            View decor = activity.getWindow().getDecorView();
            // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe reveal them
            // briefly before they hide again, and any exception is swallowed.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception ignored) {
        }
    }

    public static long parseTextAsLong(TextView textView) {
        CharSequence text = textView.getText();
        try {
            // Empty text gives -1 and text that is not a whole number, such as "4.2" or "abc",
            // gives 0, so the two cases stay apart; "42" gives 42.
            if (TextUtils.isEmpty(text)) {
                return -1;
            } else {
                return Long.parseLong(String.valueOf(text));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

}
