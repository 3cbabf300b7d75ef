/*
 * Reads the app's own package name, and its version code from PackageManager.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Looks up the app's own package with no extra flags. NameNotFoundException is caught
            // and logged and the method returns 0, so 0 means the lookup failed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
