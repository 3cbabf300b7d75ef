/*
 * Returns the screen width in pixels, using the system Resources when the context is null.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（像素）；context可以为null（Fragment构造时还没有context）
     */
    public static int getScreenWidth(Context context) {
        // Resources.getSystem is not tied to the app's own configuration, so its metrics can
        // differ from those of a real context.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }
}
