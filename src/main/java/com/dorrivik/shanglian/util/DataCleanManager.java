/*
 * Empties the app's internal and external cache directories recursively, leaving the two
 * directories themselves in place.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 清除内部和外部缓存目录
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache directory may be null, and deleteDir simply returns in that case.
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的所有内容（保留目录本身）
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory is emptied first because File.delete removes only empty
                // directories. The child itself is deleted afterward, and any failed delete is
                // ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }
}
