/*
 * Looks up the seventeen views of a user post row and stores them into a UserDtAdapter.ViewHolder.
 * These cover author avatar, name, time and place, a delete icon, the post text, the nine-image
 * grid, counter texts with their containers, the comment preview group and the row container.
 * unbind later sets every one of them back to null. The constructor must run on the UI thread, and
 * unbind may be called only once.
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
import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDtAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null state is what marks the binding as released.
   */
  private UserDtAdapter.ViewHolder target;

  @UiThread
  public UserDtAdapter$ViewHolder_ViewBinding(UserDtAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A row layout missing any of these ids, or holding one as a
    // different view type, throws at construction with the field name, so a layout change must
    // keep all seventeen ids and types in step with this list.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvnickName = Utils.findRequiredViewAsType(source, R.id.tvnickName, "field 'tvnickName'", TextView.class);
    target.tvcreateTime = Utils.findRequiredViewAsType(source, R.id.tvcreateTime, "field 'tvcreateTime'", TextView.class);
    target.tvcityName = Utils.findRequiredViewAsType(source, R.id.tvcityName, "field 'tvcityName'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvdynamicContent = Utils.findRequiredViewAsType(source, R.id.tvdynamicContent, "field 'tvdynamicContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvlikes = Utils.findRequiredViewAsType(source, R.id.tvlikes, "field 'tvlikes'", TextView.class);
    target.llDz = Utils.findRequiredViewAsType(source, R.id.llDz, "field 'llDz'", LinearLayout.class);
    target.tvcomments = Utils.findRequiredViewAsType(source, R.id.tvcomments, "field 'tvcomments'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvShareVolume = Utils.findRequiredViewAsType(source, R.id.tvShareVolume, "field 'tvShareVolume'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llCommentGroup = Utils.findRequiredViewAsType(source, R.id.llCommentGroup, "field 'llCommentGroup'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDtAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails fast at the check above.
    this.target = null;

    // Nulling drops the holder's references to the row views once the binding is released.
    target.ivHead = null;
    target.tvnickName = null;
    target.tvcreateTime = null;
    target.tvcityName = null;
    target.ivDelete = null;
    target.tvdynamicContent = null;
    target.nineGrid = null;
    target.tvComment = null;
    target.ivZan = null;
    target.tvlikes = null;
    target.llDz = null;
    target.tvcomments = null;
    target.llComment = null;
    target.tvShareVolume = null;
    target.llShare = null;
    target.llCommentGroup = null;
    target.llItem = null;
  }
}
