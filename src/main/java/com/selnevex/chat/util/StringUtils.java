/*
 * String helpers for lenient number parsing that falls back to a default, MD5 hex hashing, and
 * detecting placeholder values such as "INVALID" or "null".
 */
package com.selnevex.chat.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static int toIntSafe(String intString) {
        return parseIntOrDefault(intString, 0);
    }

    public static float toFloatSafe(String floatString) {
        try {
            return Float.parseFloat(floatString);
        } catch (NumberFormatException ex) {
            // 例外時はデフォルト値を設定
            return 0f;
        }
    }

    public static String md5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // byte 0x0a becomes 266, then "10a", then "0a"; 16 bytes give 32 characters.
                sb.append(Integer.toString((array[i] & 0xFF) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  Returns integer value if input String value is integer. Otherwise default value is returned.
     */
    public static int parseIntOrDefault(String number, int defValue) {
        try {
            // Null, empty, decimal or out-of-range text all throw NumberFormatException here and
            // so return defValue.
            return Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            return defValue;
        }
    }

    /**
     * Returns true if no strings are given, or any string is empty, "INVALID",
     * or (ignoring case) "unknown", "null" or "undefined".
     */
    public static boolean isInvalidValue(String... payload) {
        if (payload == null || payload.length == 0)
            return true;
        for (String arg : payload)
            if (TextUtils.isEmpty(arg) || (arg.equals("INVALID")) || (arg.toLowerCase().equals("unknown") || (arg.toLowerCase().equals("null") || (arg.toLowerCase().equals("undefined")))))
                return true;
        return false;
    }
}
