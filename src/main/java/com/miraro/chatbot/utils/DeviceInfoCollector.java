package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device/app description sent with the support requests ("gameInfo"): platform, OS version,
 * model, app package and version, language, and (detailed) screen size.
 */
public final class DeviceInfoCollector {
    private DeviceInfoCollector() {
    }

    /** The basic info plus the app's package and version, as JSON text. */
    public static String getDeviceInfo(Context context) {
        JSONObject info = buildBasicDeviceInfo();
        if (context != null) {
            try {
                info.put("appPackage", context.getPackageName());
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("appVersion", pi.versionName == null ? "" : pi.versionName);
            } catch (Exception ignored) {
            }
        }
        return info.toString();
    }

    public static JSONObject buildBasicDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("platform", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("deviceModel", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("language", Locale.getDefault().toString());
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** The basic info plus the app and screen of the activity; null without an activity. */
    public static JSONObject buildDetailedDeviceInfo(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            JSONObject info = new JSONObject(getDeviceInfo(activity));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            info.put("screenWidth", dm.widthPixels);
            info.put("screenHeight", dm.heightPixels);
            info.put("density", dm.density);
            return info;
        } catch (JSONException e) {
            return buildBasicDeviceInfo();
        }
    }
}
