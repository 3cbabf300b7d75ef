/*
 * Binds the four views of one friend-list row to a UserFriendsAdapter.ViewHolder by looking each
 * one up by id in the row view and casting it to the field's type; unbind releases them again.
 */
package com.dorrivik.shanglian.userinterface.fragment.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFriendsAdapter.ViewHolder target;

  @UiThread
  public UserFriendsAdapter$ViewHolder_ViewBinding(UserFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or holds
    // a view of another type, so a layout change shows up when the holder is created.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFriendsAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvUserName = null;
    target.tvInfo = null;
    target.llItem = null;
  }
}
