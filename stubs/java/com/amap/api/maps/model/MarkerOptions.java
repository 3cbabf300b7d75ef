// Stand-in for the AMap 3D map SDK (not runnable under Robolectric): a marker's icon (the plain map
// shows every marker at its centre, so the position is not kept).
package com.amap.api.maps.model;

public class MarkerOptions {

    private BitmapDescriptor icon;

    /** 标记都显示在地图中间 */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
