package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import java.io.File;

/** The kit's file utility: makes the folders where the kit keeps recorded audio, pictures and videos. */
public class FileUtil {
    private static File root;

    /** Creates the chat kit's media folders under the app's files folder, once. */
    public static void initPath(Context context) {
        if (root != null) {
            return;
        }
        File base = new File(context.getFilesDir(), "tuikit");
        for (String name : new String[]{"record", "image", "video", "file"}) {
            new File(base, name).mkdirs();
        }
        root = base;
    }

    /** The chat kit's media folder, or null before it was made. */
    public static File getRoot() {
        return root;
    }
}
