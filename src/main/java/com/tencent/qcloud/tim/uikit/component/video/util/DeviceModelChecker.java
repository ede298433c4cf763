/*
 * Reports whether the running device's Build.DEVICE string exactly matches one entry in a fixed
 * list of model codes.
 */
package com.tencent.qcloud.tim.uikit.component.video.util;

import android.os.Build;

public class DeviceModelChecker {

    // Build.DEVICE values matched by isBlockedModel()
    private static String[] blockedModels = new String[]{
            "hwH60",
            "hwPE",
            "hwH30",
            "hwHol",
            "hwG750",
            "hw7D",
            "hwChe2"
    };

    /**
     * Scans the list in order and returns at the first case-sensitive match; a device code absent
     * from the list gives false.
     */
    public static boolean isBlockedModel() {
        for (int i = 0; i < blockedModels.length; i++) {
            if (blockedModels[i].equals(getDeviceModel())) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceModel() {
        return Build.DEVICE;
    }
}
