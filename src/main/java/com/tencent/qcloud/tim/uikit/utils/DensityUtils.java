package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/** dp to pixels on this screen. */
public class DensityUtils {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
