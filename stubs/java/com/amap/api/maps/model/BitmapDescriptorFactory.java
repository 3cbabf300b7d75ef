// Stand-in for the AMap 3D map SDK (not runnable under Robolectric): marker icons from views.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    /**
     * The live view is kept, so later changes to it still show, unlike AMap's bitmap snapshot.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
