/*
 * Binds HelpListFra's list, refresh layout and three empty-state views by id, and clears them in
 * unbind. A missing id or a mismatched view class makes the constructor throw, and calling unbind
 * a second time throws IllegalStateException.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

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

/**
 * Binds HelpListFra's five list views from layout_recyclerview (hand-written in the form of the
 * generated bindings).
 */
public class HelpListFra_ViewBinding implements Unbinder {
  private HelpListFra target;

  @UiThread
  public HelpListFra_ViewBinding(HelpListFra target, View source) {
    this.target = target;

    // The field is recyclerView, but the layout id is xRecyclerView, so the field name and the id
    // differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListFra target = this.target;
    // The target is nulled first, so any later unbind fails fast instead of clearing a fragment's
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
