/*
 * Connects FriendFra's @BindView fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id in source, casts it to the field's type and writes it
 * straight into FriendFra's package-private fields. unbind drops the target and nulls the same
 * fields.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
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

public class FriendFra_ViewBinding implements Unbinder {
  private FriendFra target;

  @UiThread
  public FriendFra_ViewBinding(FriendFra target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from the layout or has another type, so
    // every field here must match a view in the bound layout.
    target.ivAddFriend = Utils.findRequiredViewAsType(source, R.id.ivAddFriend, "field 'ivAddFriend'", ImageView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flNewFriend = Utils.findRequiredViewAsType(source, R.id.flNewFriend, "field 'flNewFriend'", FrameLayout.class);
    target.tvQl = Utils.findRequiredViewAsType(source, R.id.tvQl, "field 'tvQl'", TextView.class);
    target.tvBq = Utils.findRequiredViewAsType(source, R.id.tvBq, "field 'tvBq'", TextView.class);
    target.tvRmsj = Utils.findRequiredViewAsType(source, R.id.tvRmsj, "field 'tvRmsj'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFra target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding its views; this list must mirror
    // the fields set in the constructor.
    target.ivAddFriend = null;
    target.tvMessageNum = null;
    target.mRv = null;
    target.refreshLayout = null;
    target.flNewFriend = null;
    target.tvQl = null;
    target.tvBq = null;
    target.tvRmsj = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
