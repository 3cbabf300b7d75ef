// Stand-in for the AMap 3D map SDK (not runnable under Robolectric): the plain map has no controls.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
