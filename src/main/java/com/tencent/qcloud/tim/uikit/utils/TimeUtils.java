package com.tencent.qcloud.tim.uikit.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A message time as the chat list shows it: the time today, else the date and time. */
public class TimeUtils {
    public static String formatTime(Date date) {
        if (date == null) return "";
        String pattern = DateUtils.isToday(date.getTime()) ? "HH:mm"
                : isThisYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean isThisYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
