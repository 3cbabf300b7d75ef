/*
 * Binds the fourteen views of HelpDetailFra to its fields by id when built with the fragment and
 * its root view, and sets every one of them back to null in unbind. Each lookup uses
 * findRequiredViewAsType, which throws and names the field if the id is absent or the view has
 * another type. The layout must therefore contain each id with a view of the field's declared
 * type.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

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

public class HelpDetailFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and the first unbind; it is null afterwards.
   */
  private HelpDetailFra target;

  @UiThread
  public HelpDetailFra_ViewBinding(HelpDetailFra target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvHelpTitle = Utils.findRequiredViewAsType(source, R.id.tvHelpTitle, "field 'tvHelpTitle'", TextView.class);
    target.tvSupplyDemand = Utils.findRequiredViewAsType(source, R.id.tvSupplyDemand, "field 'tvSupplyDemand'", TextView.class);
    // The layout's ivHeadImg must be a CircleImageView, and nineGrid below must be a NineGridView,
    // to match the field types.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.tvnickName = Utils.findRequiredViewAsType(source, R.id.tvnickName, "field 'tvnickName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvHelpContent = Utils.findRequiredViewAsType(source, R.id.tvHelpContent, "field 'tvHelpContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tvGiveNum, "field 'tvGiveNum'", TextView.class);
    target.llDz = Utils.findRequiredViewAsType(source, R.id.llDz, "field 'llDz'", LinearLayout.class);
    target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tvReplyNum, "field 'tvReplyNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetailFra target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the fragment; code that touches
    // these views after unbind will meet null.
    target.rv = null;
    target.tvAnswer = null;
    target.tvHelpTitle = null;
    target.tvSupplyDemand = null;
    target.ivHeadImg = null;
    target.tvnickName = null;
    target.tvInfo = null;
    target.tvHelpContent = null;
    target.nineGrid = null;
    target.ivZan = null;
    target.tvGiveNum = null;
    target.llDz = null;
    target.tvReplyNum = null;
    target.tvCreateTime = null;
  }
}
