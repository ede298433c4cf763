/*
 * Supplies a per-install device identifier and keeps it stable by storing it. getDeviceId checks a
 * static in-memory cache, then a file under the app's files directory. Only when both are empty
 * does it derive a raw id from the first usable device source, hash it with MD5, cache it and
 * write it to that file, so later calls get it without touching the device sources.
 */
package com.selnevex.chat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.selnevex.chat.app.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceIdStore {
    /**
     * Empty or null means the next call looks again.
     */
    private static String cachedDeviceId;

    private static File getUdidFile(Context context) {
        File backups = new File(context.getFilesDir(), "backups");
        if (!backups.exists()) {
            backups.mkdirs();
        }
        return new File(backups, ".alio_udid");
    }

    private static String readUdidFile(Context context) {
        FileInputStream fis = null;
        try {
            File file = getUdidFile(context);
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                return sb.toString();
            }
            // A missing file gives an empty string and a read error gives null; getDeviceId treats
            // both as no stored id.
            return "";
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = readUdidFile(context);
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String deviceId = generateDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // Hashing gives a fixed 32-character hex form whatever the source.
        cachedDeviceId = StringUtils.md5(deviceId);
        // The write result is ignored. On failure the id lives only in this process, and a later
        // process derives one again, which matches only if it did not come from the random UUID.
        writeUdidFile(context, cachedDeviceId);
        return cachedDeviceId;
    }

    /**
     * Returns the first usable value in a fixed order: IMEI, then SIM serial, both only when
     * READ_PHONE_STATE is granted (0 is PackageManager.PERMISSION_GRANTED), then the Android ID,
     * then the advertising ID, and finally a random UUID, so the result is never empty. A
     * telephony exception moves on to the later sources.
     */
    @SuppressLint({"HardwareIds"})
    private static String generateDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                String imei = telephonyManager.getDeviceId();
                if (isUsableId(imei)) {
                    return imei;
                }
                String iccid = telephonyManager.getSimSerialNumber();
                if (isUsableId(iccid)) {
                    return iccid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (isUsableId(androidId)) {
            return androidId;
        }
        String advertisingId = null;
        try {
            // Any exception from this blocking lookup is caught, leaving advertisingId null.
            AdvertisingIdClient.Info advInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.getContext());
            if (advInfo != null) {
                advertisingId = advInfo.getId();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (isUsableId(advertisingId)) {
            return advertisingId;
        }
        return UUID.randomUUID().toString();
    }

    private static boolean isUsableId(String id) {
        // Rejects null, empty and the text "null" in any case.
        return (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id)) ? false : true;
    }

    private static boolean writeUdidFile(Context context, String udid) {
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        try {
            fos = new FileOutputStream(getUdidFile(context));
            writer = new OutputStreamWriter(fos, "UTF-8");
            writer.write(udid);
            // the writer buffers its output, so push it out before the stream is closed
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(writer);
        }
    }
}
