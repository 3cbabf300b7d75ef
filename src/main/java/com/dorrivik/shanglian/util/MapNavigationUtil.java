/*
 * Opens Baidu or Amap navigation through their URI schemes, and converts GCJ-02 coordinates to
 * BD-09. Each goTo method builds a driving route URI to the given latitude, longitude and name,
 * limits the intent to that app's package, and calls start. start shows a toast when the app
 * cannot be opened. Callers must pass coordinates in the system each app expects, using GCJ2BD to
 * convert for Baidu.
 */
package com.dorrivik.shanglian.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * 调起第三方地图导航（百度、高德）
 */
public class MapNavigationUtil {

    /**
     * π × 3000 / 180, used only inside GCJ2BD.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private Context context;

    public MapNavigationUtil(Context context) {
        this.context = context;
    }

    /**
     * 百度地图导航，坐标为百度坐标（BD-09）
     */
    public void goToBaiduMap(String lat, String lng, String address) {
        // coord_type=bd09ll tells Baidu the destination is in BD-09, and src carries this app's
        // package name.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + address + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to one package means a missing app raises ActivityNotFoundException
        // instead of showing a chooser.
        intent.setPackage("com.baidu.BaiduMap");
        start(intent, "请先安装百度地图");
    }

    /**
     * 高德地图导航，坐标为国测局坐标（GCJ-02）
     */
    public void goToGaodeMap(String lat, String lng, String address) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + address + "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        start(intent, "请先安装高德地图");
    }

    private void start(Intent intent, String noAppHint) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The hint toast is shown only when no activity matches the intent. Other exceptions
            // are not caught.
            ToastUtil.show(noAppHint);
        }
    }

    /**
     * 国测局坐标（GCJ-02，高德）转百度坐标（BD-09）
     */
    public static LatLng GCJ2BD(LatLng latLng) {
        double x = latLng.longitude;
        double y = latLng.latitude;
        // Takes the polar radius and angle of (lng, lat), adds tiny sine and cosine corrections,
        // then shifts the result by 0.0065 in longitude and 0.006 in latitude. The output
        // therefore lies roughly 0.006 degrees north-east of the input.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // LatLng takes latitude first, so x and y are swapped back here.
        return new LatLng(bdLat, bdLng);
    }
}
