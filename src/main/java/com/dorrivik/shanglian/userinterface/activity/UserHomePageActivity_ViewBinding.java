/*
 * Wires eighteen view fields of UserHomePageActivity by resource id and clears them again in
 * unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws an exception naming
 * the field when the id is missing or the view has another type, so the layout must contain every
 * id below.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.widget.SimpleToolbar;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds UserHomePageActivity's view fields from its window's decor view (hand-written in the form
 * of the generated bindings).
 */
public class UserHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private UserHomePageActivity target;

  @UiThread
  public UserHomePageActivity_ViewBinding(UserHomePageActivity target) {
    // Searches the whole window through the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomePageActivity_ViewBinding(UserHomePageActivity target, View source) {
    // Fields are assigned directly on the target, so they must be accessible from this package.
    this.target = target;

    // Ids and types must match the layout; a new view field needs a line here and a matching null
    // in unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", RoundedImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvCompanyProfile = Utils.findRequiredViewAsType(source, R.id.tvCompanyProfile, "field 'tvCompanyProfile'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvContactsNum = Utils.findRequiredViewAsType(source, R.id.tvContactsNum, "field 'tvContactsNum'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.ivBackgroundWall = Utils.findRequiredViewAsType(source, R.id.ivBackgroundWall, "field 'ivBackgroundWall'", ImageView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.tvremarks = Utils.findRequiredViewAsType(source, R.id.tvremarks, "field 'tvremarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the fields can still be nulled after this.target is cleared.
    UserHomePageActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the activity no longer refers to them after
    // unbind.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.activityMain = null;
    target.toolbar = null;
    target.collapsing = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.tvCompanyProfile = null;
    target.tvSex = null;
    target.tvContactsNum = null;
    target.tvInfo = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.ivBackgroundWall = null;
    target.tvAddFriend = null;
    target.llUserInfo = null;
    target.tvremarks = null;
  }
}
