/*
 * Binds the four views of a selectable friend row (avatar, nickname, select marker, row container)
 * into a SelectFriendAdapter.ViewHolder and clears them again on unbind.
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

public class SelectFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFriendAdapter.ViewHolder target;

  @UiThread
  public SelectFriendAdapter$ViewHolder_ViewBinding(SelectFriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field name, so the
    // inflated row must hold all four ids.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvNickName = null;
    target.ivSelect = null;
    target.llItem = null;
  }
}
