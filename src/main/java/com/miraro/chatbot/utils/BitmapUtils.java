/*
 * Offers two string checks on URLs and a software blur. The blur scales a picture, then runs a
 * separable box blur: one horizontal pass into a scratch array and one vertical pass back. Each
 * output pixel averages alpha, red, green and blue separately over the neighbours inside the
 * picture, so edge pixels average fewer samples instead of padding.
 */
package com.miraro.chatbot.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Locale;

/** URL checks for pushed pictures, and the blurred preview of a picture being uploaded. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A URL whose path ends in a picture suffix (query ignored). */
    public static boolean isImageUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Cuts at the first "?" and lowercases, so "pic.PNG?v=2" becomes "pic.png" and matches. A
        // fragment after "#" is not removed.
        String path = url.split("\\?")[0].toLowerCase(Locale.ROOT);
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".webp") || path.endsWith(".bmp");
    }

    /** The picture scaled to width x height and box-blurred with the given radius (px). */
    public static Bitmap blurBitmap(Bitmap source, int width, int height, int radius) {
        if (source == null) return null;
        // Math.max keeps both sizes at least 1. A radius below 1 returns the scaled copy with no
        // blur.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
        if (radius < 1) return scaled;
        int w = scaled.getWidth(), h = scaled.getHeight();
        int[] px = new int[w * h];
        scaled.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(px, tmp, w, h, radius, true);
        boxBlur(tmp, px, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, rr = 0, g = 0, b = 0;
                int n = 0;
                for (int k = -r; k <= r; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                    int c = in[yy * w + xx];
                    a += (c >>> 24) & 0xff; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                // n is at least 1 because k = 0 always falls inside the picture. At x = 0 with r =
                // 1, only x and x+1 count, so n = 2.
                out[y * w + x] = (int) ((a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
    }
}
