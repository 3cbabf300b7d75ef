/*
 * Connects each view field of MsgAdapter.ViewHolder to its view inside an inflated message row,
 * and later releases those references. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's class name plus "_ViewBinding" and calls the constructor with the holder
 * and the row's root view. The constructor fills every field before the holder is used. unbind
 * then nulls the same fields and the stored target, so the two must run in that order and unbind
 * can succeed only once. The holder's fields are package-private so that this class, in the same
 * package, can assign them directly.
 */
package com.dorrivik.shanglian.userinterface.fragment.message.adapter;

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
import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. It is null afterwards, and that is how a second
   * unbind call is detected.
   */
  private MsgAdapter.ViewHolder target;

  @UiThread
  public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source's view hierarchy for the id and casts the result to the given
    // class. If the id is absent or the view has another type, findRequiredViewAsType throws, and
    // the quoted field description appears in its message. A layout that lacks any of these 25 ids
    // therefore fails when the row is created, not later in onBindViewHolder.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.tvnickName = Utils.findRequiredViewAsType(source, R.id.tvnickName, "field 'tvnickName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvcityName = Utils.findRequiredViewAsType(source, R.id.tvcityName, "field 'tvcityName'", TextView.class);
    target.tvdynamicContent = Utils.findRequiredViewAsType(source, R.id.tvdynamicContent, "field 'tvdynamicContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvlikes = Utils.findRequiredViewAsType(source, R.id.tvlikes, "field 'tvlikes'", TextView.class);
    target.tvcomments = Utils.findRequiredViewAsType(source, R.id.tvcomments, "field 'tvcomments'", TextView.class);
    target.tvShareVolume = Utils.findRequiredViewAsType(source, R.id.tvShareVolume, "field 'tvShareVolume'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // llDt and llHelp are the two alternative containers whose visibility MsgAdapter switches on
    // each bind. Both must exist in the same row layout.
    target.llDt = Utils.findRequiredViewAsType(source, R.id.llDt, "field 'llDt'", LinearLayout.class);
    target.tvHelpTitle = Utils.findRequiredViewAsType(source, R.id.tvHelpTitle, "field 'tvHelpTitle'", TextView.class);
    target.tvSupplyDemand = Utils.findRequiredViewAsType(source, R.id.tvSupplyDemand, "field 'tvSupplyDemand'", TextView.class);
    target.ivHeadImgHelp = Utils.findRequiredViewAsType(source, R.id.ivHeadImgHelp, "field 'ivHeadImgHelp'", CircleImageView.class);
    target.tvnickNameHelp = Utils.findRequiredViewAsType(source, R.id.tvnickNameHelp, "field 'tvnickNameHelp'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvHelpContent = Utils.findRequiredViewAsType(source, R.id.tvHelpContent, "field 'tvHelpContent'", TextView.class);
    target.nineGridHelp = Utils.findRequiredViewAsType(source, R.id.nineGridHelp, "field 'nineGridHelp'", NineGridView.class);
    target.ivZanHelp = Utils.findRequiredViewAsType(source, R.id.ivZanHelp, "field 'ivZanHelp'", ImageView.class);
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tvGiveNum, "field 'tvGiveNum'", TextView.class);
    target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tvReplyNum, "field 'tvReplyNum'", TextView.class);
    target.tvCreateTimeHelp = Utils.findRequiredViewAsType(source, R.id.tvCreateTimeHelp, "field 'tvCreateTimeHelp'", TextView.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.llHelp, "field 'llHelp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local first lets the method test for an earlier unbind and still
    // reach the holder after this.target is nulled.
    MsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder stops referencing the row's
    // views. Any later use of them through the holder reads null.
    target.rvComment = null;
    target.ivHeadImg = null;
    target.tvnickName = null;
    target.tvCreateTime = null;
    target.tvcityName = null;
    target.tvdynamicContent = null;
    target.nineGrid = null;
    target.ivZan = null;
    target.tvlikes = null;
    target.tvcomments = null;
    target.tvShareVolume = null;
    target.llShare = null;
    target.llDt = null;
    target.tvHelpTitle = null;
    target.tvSupplyDemand = null;
    target.ivHeadImgHelp = null;
    target.tvnickNameHelp = null;
    target.tvInfo = null;
    target.tvHelpContent = null;
    target.nineGridHelp = null;
    target.ivZanHelp = null;
    target.tvGiveNum = null;
    target.tvReplyNum = null;
    target.tvCreateTimeHelp = null;
    target.llHelp = null;
  }
}
