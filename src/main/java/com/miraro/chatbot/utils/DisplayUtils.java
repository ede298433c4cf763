/*
 * Reads sizes from the context's resources and converts dp to pixels. Every method tolerates a
 * null context by returning 0, false, or the dp value truncated.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen size and dp conversions for the support screens. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A large or extra-large screen (600dp and up). */
    public static boolean isTablet(Context context) {
        if (context == null) return false;
        // Masking keeps only the size bits, so LARGE and XLARGE both pass the >= test.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) return (int) dp;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to nearest. For example, 16 dp at density 2.625 gives 42.0 + 0.5,
        // truncated to 42, and 5 dp at 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * dm.density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
