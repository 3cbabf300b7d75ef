/*
 * Writes a Bitmap as a PNG into the app's cache directory and returns its absolute path. It
 * returns null when the context or bitmap is null or when opening or writing the file throws.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtil {

    /**
     * 把图片存到缓存目录，返回文件路径；失败返回null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The file is named "<current millis>.png". Two saves in the same millisecond write to the
        // same file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally, so it is closed on both success and failure after
            // the return value is chosen.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
