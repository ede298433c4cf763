/*
 * Reports screen sizes in pixels: the status bar height, or 0 when it cannot be found, and the
 * default display's width.
 */
package com.selnevex.chat.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {
    public static int getStatusBarHeight(Context ctx){
        // status bar height, read from the internal dimension resource
        int h=0;
        try {
            // The resource id comes by reflection from the platform's internal dimension class and
            // is then resolved as a pixel size; any failure leaves h at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            h = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return h;
    }
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
