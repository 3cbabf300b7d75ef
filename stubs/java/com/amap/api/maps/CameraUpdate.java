// Stand-in for the AMap 3D map SDK (not runnable under Robolectric): a camera move; the plain map
// has no camera, so it holds nothing.
package com.amap.api.maps;

public class CameraUpdate {
}
