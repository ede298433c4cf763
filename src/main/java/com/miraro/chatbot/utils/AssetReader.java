package com.miraro.chatbot.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the support module's asset "aihelp_config.json" (the device model data that ChatStore
 * keeps: id, name, defaultUserId); content() is "" when the asset is missing.
 */
public final class AssetReader {
    public static final String ASSET = "aihelp_config.json";
    private final String content;

    private AssetReader(String content) {
        this.content = content;
    }

    public static AssetReader read(Context context) {
        if (context == null) {
            return new AssetReader("");
        }
        try {
            InputStream in = context.getAssets().open(ASSET);
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) buf.write(b, 0, n);
                return new AssetReader(buf.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return new AssetReader("");
        }
    }

    public String content() {
        return content;
    }
}
