// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; its map engine is native code that can't run
// under Robolectric): a plain map area that shows each marker's icon view at its centre.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E6EFE0"));
    }

    /**
     * Empty here, whereas AMap's MapView must get this call before it shows a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    /** The map is let go with its markers. */
    public void onDestroy() {
        map.clear();
    }
}
