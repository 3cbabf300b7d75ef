/*
 * Binds the seven views of a fan-list row to the fields of UserFansAdapter.ViewHolder and later
 * clears them. The constructor looks up each view by id in the row and casts it to its field's
 * type; unbind drops the holder and nulls each field.
 */
package com.dorrivik.shanglian.userinterface.fragment.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFansAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from the row view or the view is of another
   * type, so the layout and these fields must stay in step.
   */
  @UiThread
  public UserFansAdapter$ViewHolder_ViewBinding(UserFansAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.tvnickName = Utils.findRequiredViewAsType(source, R.id.tvnickName, "field 'tvnickName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvChildren = Utils.findRequiredViewAsType(source, R.id.tvChildren, "field 'tvChildren'", TextView.class);
    target.tvCommissionNum = Utils.findRequiredViewAsType(source, R.id.tvCommissionNum, "field 'tvCommissionNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before nulling the fields makes unbind work only once; a second call
    // finds null and throws.
    UserFansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.ivHeadImg = null;
    target.tvnickName = null;
    target.tvCreateTime = null;
    target.tvChildren = null;
    target.tvCommissionNum = null;
    target.llItem = null;
  }
}
