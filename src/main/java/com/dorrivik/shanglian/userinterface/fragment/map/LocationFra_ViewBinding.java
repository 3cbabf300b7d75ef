/*
 * Binds the map view and the centre image of LocationFra by id from its root view, and unbind sets
 * both fields back to null. Each lookup throws if the id is missing or the view has another type.
 */
package com.dorrivik.shanglian.userinterface.fragment.map;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorrivik.shanglian.R;

public class LocationFra_ViewBinding implements Unbinder {
  private LocationFra target;

  @UiThread
  public LocationFra_ViewBinding(LocationFra target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFra target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivCenter = null;
  }
}
