/*
 * Binds the sixteen views of one feed row to DtAdapter.ViewHolder by id: avatar, name, time,
 * location, text, picture grid, the like, comment and share areas with their counts, the comment
 * preview group and the row container. unbind releases them all at once. Like the other bindings,
 * it can run only once per binding, and any missing or mistyped id in item_dt throws while the
 * holder is being built.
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

public class DtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DtAdapter.ViewHolder target;

  @UiThread
  public DtAdapter$ViewHolder_ViewBinding(DtAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, and the first id that is absent from the row layout stops
    // construction with an exception.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvnickName = Utils.findRequiredViewAsType(source, R.id.tvnickName, "field 'tvnickName'", TextView.class);
    target.tvcreateTime = Utils.findRequiredViewAsType(source, R.id.tvcreateTime, "field 'tvcreateTime'", TextView.class);
    target.tvcityName = Utils.findRequiredViewAsType(source, R.id.tvcityName, "field 'tvcityName'", TextView.class);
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
    DtAdapter.ViewHolder target = this.target;
    // Guarding on the stored target makes a repeated unbind throw rather than null fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvnickName = null;
    target.tvcreateTime = null;
    target.tvcityName = null;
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
    // After this, the holder's fields are null, so binding data to it again would need a fresh
    // binding.
    target.llItem = null;
  }
}
