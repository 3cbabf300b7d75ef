/*
 * Shows short toasts from any thread through one application context and one main-thread Handler,
 * both stored once by init. Calls made on the main thread show the toast at once; calls from other
 * threads post it to the main looper.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast，MyApplication里init一次，之后不需要传context；任意线程都可调用
 */
public class ToastUtil {

    private static Context mContext;
    private static Handler mHandler;

    public static void init(Context context) {
        // Keeps the application context, so the static field never holds an activity.
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(final String msg) {
        // Before init has run, calls return without showing anything.
        if (mContext == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is posted, because a Toast must be created and shown
            // on a thread with a looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
