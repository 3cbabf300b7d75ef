/*
 * Reads and writes string values in one private SharedPreferences file through the application
 * context. Reads return the default and writes do nothing when the context is null.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全应用共用一个SharedPreferences文件
 */
public class SharePrefUtil {

    private static final String SP_NAME = "shanglian_config";

    private static SharedPreferences getSp(Context context) {
        // The application context is used so every caller reaches the same file and no activity is
        // held.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取字符串；context为null时返回默认值
     */
    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getSp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // commit writes synchronously on the calling thread, unlike apply. Its success result is
        // ignored.
        getSp(context).edit().putString(key, value).commit();
    }
}
