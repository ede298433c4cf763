package com.selnevex.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers using the device's default locale and time zone.
 */
public class DateUtils {

    /**
     * Calculate current age in completed years.
     */
    public static int getAgeInYears(Date birthDate) {
        if (birthDate == null) return 0;

        Calendar today = Calendar.getInstance();
        // A birth date in the future gives 0 rather than a negative age.
        if (today.getTime().before(birthDate)) return 0;

        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        // Reuses the same calendar, so today's fields must be read before this line.
        today.setTime(birthDate);
        int bdayYear = today.get(Calendar.YEAR);
        int bdayMonth = today.get(Calendar.MONTH);
        int bdayDay = today.get(Calendar.DAY_OF_MONTH);

        int age = todayYear - bdayYear;
        if (todayMonth < bdayMonth) {
            age--;
        } else if (todayMonth == bdayMonth && todayDay < bdayDay) {
            age--;
        }
        return age;
    }

    /**
     * Format a Date object to a string using SimpleDateFormat with the given pattern.
     * @param date The Date object to format
     * @param pattern The pattern to start with
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * Format a timestamp to a string using SimpleDateFormat with the given pattern.
     * If pattern is empty, default pattern "dd/MM/yyyy" is used.
     *
     * @param timestamp The timestamp to format
     * @param pattern The pattern to start with
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "dd/MM/yyyy";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return formatter.format(new Date(timestamp));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
