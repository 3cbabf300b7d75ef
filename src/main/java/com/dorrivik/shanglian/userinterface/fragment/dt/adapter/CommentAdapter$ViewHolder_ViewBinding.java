/*
 * Binds the six views of one comment row: avatar, name, text, time, reply list and clickable
 * container. It does so by looking each up by id in the row's root view, and unbind nulls them so
 * the holder no longer refers to them.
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
import com.dorrivik.shanglian.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if item_comment lacks the id or holds a different view
    // type there.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.adtime = Utils.findRequiredViewAsType(source, R.id.adtime, "field 'adtime'", TextView.class);
    target.lvReply = Utils.findRequiredViewAsType(source, R.id.lvReply, "field 'lvReply'", MyListView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields, so any later unbind call fails with the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.nickName = null;
    target.content = null;
    target.adtime = null;
    target.lvReply = null;
    target.llItem = null;
  }
}
