// Stand-in for MPermissions (not served on Maven): asks for the permissions not yet granted and
// hands the answer to the target's X$$PermissionProxy (loaded by name): grant or denied.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    private static final String SUFFIX = "$$PermissionProxy";

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] denied = findDenied(activity, permissions);
        if (denied.length == 0) {
            doExecuteSuccess(activity, requestCode);
        } else {
            activity.requestPermissions(denied, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        String[] denied = findDenied(fragment.getActivity(), permissions);
        if (denied.length == 0) {
            doExecuteSuccess(fragment, requestCode);
        } else {
            fragment.requestPermissions(denied, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    /** 低于 M 时都算已授权 */
    private static String[] findDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }

    /** 没有结果（请求被打断）也算拒绝 */
    private static void dispatch(Object target, int requestCode, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            doExecuteFail(target, requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                doExecuteFail(target, requestCode);
                return;
            }
        }
        doExecuteSuccess(target, requestCode);
    }

    @SuppressWarnings("unchecked")
    private static void doExecuteSuccess(Object target, int requestCode) {
        PermissionProxy proxy = findProxy(target);
        if (proxy != null) {
            proxy.grant(target, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static void doExecuteFail(Object target, int requestCode) {
        PermissionProxy proxy = findProxy(target);
        if (proxy != null) {
            proxy.denied(target, requestCode);
        }
    }

    /**
     * A missing proxy class gives null here, so grant and denied are skipped without notice; the
     * library throws a RuntimeException when it cannot find the generated proxy.
     */
    private static PermissionProxy findProxy(Object target) {
        try {
            Class<?> clazz = Class.forName(target.getClass().getName() + SUFFIX);
            return (PermissionProxy) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + target.getClass().getName() + SUFFIX, e);
        }
    }
}
