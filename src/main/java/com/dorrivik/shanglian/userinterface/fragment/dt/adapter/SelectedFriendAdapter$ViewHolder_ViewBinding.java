/*
 * Binds the avatar, nickname, select marker and row container views of a chosen-friend row into a
 * SelectedFriendAdapter.ViewHolder, and releases them again through unbind.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectedFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedFriendAdapter.ViewHolder target;

  @UiThread
  public SelectedFriendAdapter$ViewHolder_ViewBinding(SelectedFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist under its id with the requested type; otherwise the lookup throws and
    // names the field.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of running twice.
    this.target = null;

    target.ivHeadImg = null;
    target.tvNickName = null;
    target.ivSelect = null;
    target.llItem = null;
  }
}
