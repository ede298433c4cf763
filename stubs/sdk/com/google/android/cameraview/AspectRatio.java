// Stand-in for com.google.android.cameraview.AspectRatio (Google's CameraView sample library, not served).
package com.google.android.cameraview;

/** An immutable width:height ratio. */
public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Keeps the numbers as given, unlike the library, which reduces them: of(8, 6) reports 8:6,
     * not 4:3.
     */
    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float toFloat() {
        return (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x * y == x * ((AspectRatio) o).y;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(toFloat());
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
