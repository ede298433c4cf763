/*
 * Passes the kit's info, debug, warning and error logs to android.util.Log under the caller's tag.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

/** The kit's log, over android.util.Log. */
public class LogUtil {
    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text null, which android.util.Log would
        // otherwise reject.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
