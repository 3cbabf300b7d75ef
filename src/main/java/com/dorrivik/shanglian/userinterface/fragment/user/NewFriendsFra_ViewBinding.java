/*
 * Binds the five view fields of NewFriendsFra to the views with matching ids in the inflated
 * layout, and nulls them all again on unbind. Each lookup throws if its view is absent or of
 * another type. unbind drops the target before clearing, so a second call throws
 * IllegalStateException instead of clearing again.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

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

public class NewFriendsFra_ViewBinding implements Unbinder {
  private NewFriendsFra target;

  @UiThread
  public NewFriendsFra_ViewBinding(NewFriendsFra target, View source) {
    this.target = target;

    // The recyclerView field is read from the xRecyclerView id, so the layout must use that id for
    // its list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The three empty-state views are bound separately so the fragment can set the text and toggle
    // the container on its own.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, matching the five bound in the constructor; a field added there
    // must be cleared here too.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
