/*
 * Thin wrappers that resolve drawables, colors, strings, plurals, dimensions and display size
 * through App.getInstance(), so callers need no Context. Only dpToPx uses the system display
 * metrics instead.
 */
package com.selnevex.chat.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.selnevex.chat.app.App;

public final class ResourceUtils {

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(App.getInstance(), id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(App.getInstance(), id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(App.getInstance(), id);
    }

    public static String getString(int id) {
        return App.getInstance().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return String.format(App.getInstance().getString(id), args);
    }

    /**
     * The long quantity is narrowed to int and used twice: to choose the plural form and as its
     * format argument. A quantity of 3 therefore gives the form for 3, filled in with 3.
     */
    public static String getQuantityString(int id, long quantity) {
        return App.getInstance().getResources().getQuantityString(id, (int) quantity, (int) quantity);
    }

    public static int getDimensionPixelSize2(int id) {
        return App.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, truncated to 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
