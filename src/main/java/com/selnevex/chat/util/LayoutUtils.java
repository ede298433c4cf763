/*
 * Small layout helpers: right-to-left detection from the app's own locale, dp-to-pixel conversion,
 * and the screen width from display metrics.
 */
package com.selnevex.chat.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.selnevex.chat.app.App;

public class LayoutUtils {
    public static boolean isRtlLayout() {
        return (TextUtils.getLayoutDirectionFromLocale(LocaleManager.getInstance().getLocale()) ==
                View.LAYOUT_DIRECTION_RTL);
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics =
                context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel, so 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
