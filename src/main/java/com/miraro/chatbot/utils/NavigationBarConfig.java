package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Navigation bar height and display notch (cutout) sizes for the support screens' layouts.
 * The vendor checks use the vendors' system features where they have one; otherwise, and on API 28+,
 * the platform's DisplayCutout.
 */
public final class NavigationBarConfig {
    /** The navigation bar's size in px, set by UiUtils.hasNavigationBar. */
    public static int navBarHeight;

    private NavigationBarConfig() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isVivoNotch(Context context) {
        return hasFeature(context, "com.vivo.feature.screen_fringe") || hasDisplayCutout(context);
    }

    public static boolean isHuaweiNotch(Context context) {
        return hasFeature(context, "com.huawei.feature.notch") || hasDisplayCutout(context);
    }

    public static boolean isOppoNotch(Context context) {
        return hasFeature(context, "com.oppo.feature.screen.heteromorphism") || hasDisplayCutout(context);
    }

    public static boolean isXiaomiNotch(Context context) {
        return hasFeature(context, "com.xiaomi.feature.notch") || hasDisplayCutout(context);
    }

    public static boolean hasDisplayCutout(Context context) {
        return getCutout(context) != null;
    }

    /** {width, height} of the notch: the cutout's safe insets, else the status bar height. */
    public static int[] getNotchSizes(Context context) {
        DisplayCutout cutout = getCutout(context);
        if (cutout != null) {
            return new int[]{Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()), cutout.getSafeInsetTop()};
        }
        return new int[]{0, statusBarHeight(context)};
    }

    public static int[] getCutoutSizes(Context context) {
        return getNotchSizes(context);
    }

    /** The side margin a landscape layout keeps clear of the notch. */
    public static int getNotchWidth(Context context) {
        return getNotchSizes(context)[0];
    }

    private static boolean hasFeature(Context context, String feature) {
        return context != null && context.getPackageManager().hasSystemFeature(feature);
    }

    private static DisplayCutout getCutout(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    private static int statusBarHeight(Context context) {
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
