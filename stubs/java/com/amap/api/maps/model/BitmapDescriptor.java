// Stand-in for the AMap 3D map SDK (not runnable under Robolectric): a marker icon; the stand-in
// keeps the view itself instead of a bitmap of it.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
