/*
 * Looks up the five row views of a reply item inside a given root view, stores them into a
 * ReplyAdapter.ViewHolder, and clears them again on unbind. Construction must happen on the UI
 * thread, and unbind may run at most once for each instance.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ViewHolder target;

  @UiThread
  public ReplyAdapter$ViewHolder_ViewBinding(ReplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type, so
    // the row layout must contain all five ids with these types.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.adtime = Utils.findRequiredViewAsType(source, R.id.adtime, "field 'adtime'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.nickName = null;
    target.content = null;
    target.adtime = null;
    target.llItem = null;
  }
}
