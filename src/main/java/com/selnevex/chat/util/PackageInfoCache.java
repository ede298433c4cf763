/*
 * Caches PackageInfo with meta-data per package name for the whole process, behind a lazily
 * created singleton. Lookups read the concurrent map without a lock, then take the class-wide
 * lock, look again, and only then ask the PackageManager.
 */
package com.selnevex.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PackageInfoCache {
    private static volatile PackageInfoCache instance;
    private Map<String, PackageInfo> packageInfoMap = new ConcurrentHashMap<>();

    private PackageInfoCache() {

    }

    public static PackageInfoCache getInstance() {
        if (instance == null)
            synchronized (PackageInfoCache.class) {
                if (instance == null) {
                    instance = new PackageInfoCache();
                }
            }
        return instance;
    }

    public PackageInfo getPackageInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null)
            return null;
        if (packageInfoMap.containsKey(packageName))
            return packageInfoMap.get(packageName);
        // The second check under the lock stops two threads that both missed from each querying
        // the same name.
        synchronized (PackageInfoCache.class) {
            if (packageInfoMap.containsKey(packageName))
                return packageInfoMap.get(packageName);
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                if (info != null) {
                    packageInfoMap.put(packageName, info);
                }
            } catch (Exception ignored) {

            }
            // Failures are not cached, so a package that is not installed returns null and is
            // queried again next time.
            return packageInfoMap.get(packageName);
        }
    }
}
