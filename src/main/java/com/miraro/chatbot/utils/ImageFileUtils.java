package com.miraro.chatbot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Chat pictures: whether videos may be sent (config "video upload" switch and size limit),
 * where a picture is cached, decoding and caching downloaded pictures.
 */
public final class ImageFileUtils {
    private static volatile boolean videoEnabled;
    private static volatile int videoSizeLimitMb;

    private ImageFileUtils() {
    }

    public static void setVideoUploadConfig(boolean enabled, int sizeLimitMb) {
        videoEnabled = enabled;
        videoSizeLimitMb = sizeLimitMb;
    }

    public static boolean isVideoSupported() {
        return videoEnabled;
    }

    public static int getVideoSizeLimitMb() {
        return videoSizeLimitMb;
    }

    /**
     * What to show for a picture (type "1" a sent one, "2" a received one): the local copy when
     * there is one (as a file:// URI), else the URL.
     */
    public static String resolveImagePath(Context context, String url, String type) {
        if (StringUtils.isBlank(url)) return "";
        String local = PathUtils.resolveLocalPath(url);
        if (StringUtils.isBlank(local) && context != null) {
            File cached = cacheFile(context.getFilesDir().getAbsolutePath(), url);
            if (cached.exists()) local = cached.getAbsolutePath();
        }
        return StringUtils.isBlank(local) ? url : "file://" + local;
    }

    /** Downloads (http) or reads (file) a picture; null on failure. Blocking. */
    public static Bitmap decodeBitmap(String url) {
        if (StringUtils.isBlank(url)) return null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                InputStream in = new URL(url).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            String path = PathUtils.getFilePath(url);
            return StringUtils.isBlank(path) ? null : BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves a downloaded picture under dir (named after the URL) and remembers it as the URL's local copy. */
    public static void cacheImage(Bitmap bitmap, String url, String dir) {
        if (bitmap == null || StringUtils.isBlank(url) || StringUtils.isBlank(dir)) return;
        File file = cacheFile(dir, url);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            PathUtils.setLocalPath(url, file.getAbsolutePath());
        } catch (Exception ignored) {
        }
    }

    private static File cacheFile(String dir, String url) {
        File d = new File(dir, "AIHelpImages");
        if (!d.exists()) d.mkdirs();
        return new File(d, StringUtils.md5(url) + ".png");
    }
}
