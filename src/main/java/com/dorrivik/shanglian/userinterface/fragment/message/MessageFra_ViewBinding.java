/*
 * Binds the six views of MessageFra by id from its root view and unbind nulls them all. The
 * recyclerView field is bound from the id xRecyclerView, so the field name and the id differ. Each
 * lookup throws if the id is missing or the view has another type.
 */
package com.dorrivik.shanglian.userinterface.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFra_ViewBinding implements Unbinder {
  private MessageFra target;

  @UiThread
  public MessageFra_ViewBinding(MessageFra target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    // The refresh layout drives both pull-to-refresh and load-more in MessageFra, so a failed
    // lookup here stops the screen.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tvSystem, "field 'tvSystem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFra target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.refreshLayout = null;
    target.tvSystem = null;
  }
}
