/*
 * Central helpers for opening screens. Fragment pages are never started on their own:
 * startFragment launches NaviActivity with the fragment's class name and optional arguments in
 * extras, and NaviActivity builds the fragment from that name. Every path ends in startIntent,
 * which adds NEW_TASK when the context is not an Activity.
 */
package com.dorrivik.shanglian.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorrivik.shanglian.userinterface.activity.NaviActivity;

/**
 * 页面跳转
 */
public class ActivitySwitcher {

    /**
     * 用NaviActivity打开一个Fragment页面
     */
    public static void startFragment(Context context, Class<? extends Fragment> fragment) {
        startFragment(context, fragment, null);
    }

    /**
     * 用NaviActivity打开一个Fragment页面，bundle作为Fragment的arguments
     */
    public static void startFragment(Context context, Class<? extends Fragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, NaviActivity.class);
        // Only the class name travels in the intent, so the class must be instantiable by
        // NaviActivity's FragmentFactory from that name.
        intent.putExtra(NaviActivity.EXTRA_FRAGMENT, fragment.getName());
        if (bundle != null) {
            // The bundle is nested under EXTRA_BUNDLE and becomes the fragment's arguments,
            // whereas start merges its bundle straight into the intent extras.
            intent.putExtra(NaviActivity.EXTRA_BUNDLE, bundle);
        }
        startIntent(context, intent);
    }

    public static void start(Context context, Class<? extends Activity> activity) {
        start(context, activity, null);
    }

    /**
     * 打开Activity，bundle作为intent的extras
     */
    public static void start(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntent(context, intent);
    }

    private static void startIntent(Context context, Intent intent) {
        // 非Activity的context（如Application）需要NEW_TASK
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
