/*
 * Maps accelerometer x and y readings to a rotation in degrees, choosing the axis with the larger
 * magnitude; weak readings give 0.
 */
package com.tencent.qcloud.tim.uikit.component.video.util;

public class OrientationUtils {

    public static int getRotationFromAccel(final float x, final float y) {
        int rotation = 0;
        // For x=-6 and y=2, x dominates and is below -4, giving 90; for x=3 and y=1, no threshold
        // is passed, so the result stays 0.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4) {
                rotation = 270;
            } else if (x < -4) {
                rotation = 90;
            }
        } else {
            if (y > 7) {
                rotation = 0;
            } else if (y < -7) {
                rotation = 180;
            }
        }

        return rotation;
    }
}
