// Stand-in for the AMap 3D map SDK (not runnable under Robolectric): a marker added to the map.
package com.amap.api.maps.model;

public class Marker {
}
