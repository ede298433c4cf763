/*
 * Reads text assets and copies assets into files through the app's asset manager. Each method
 * prints any failure and returns null, and its streams are closed quietly in finally whatever the
 * outcome.
 */
package com.selnevex.chat.util;

import android.content.Context;

import com.selnevex.chat.app.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
    public static String readAssetText(Context context, String fileName) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));

            // do reading, usually loop until end of file reading
            String mLine;
            StringBuilder sb = new StringBuilder();
            // Lines are joined with no separator, so an asset holding "a" and "b" on two lines
            // comes back as "ab".
            while ((mLine = reader.readLine()) != null) {
                //process line
                sb.append(mLine);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return null;
    }

    public static String copyAssetToFile(String assetPath, String host) {
        InputStream in = null;
        FileOutputStream out = null;
        try {

            File file = new File(host);

            // An existing destination is returned as it is, without opening the asset, so each
            // path is copied only once even if the asset changes later.
            if (file.exists()) {
                return file.getAbsolutePath();
            }

            in = App.getContext().getResources().getAssets().open(assetPath);

            // host needs a parent directory; mkdirs creates any missing ones before the output
            // stream is opened.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);

            byte[] buff = new byte[512];
            int read = 0;

            while ((read = in.read(buff)) != -1)
                out.write(buff, 0, read);

            out.flush();

            return file.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }

        return null;
    }
}
