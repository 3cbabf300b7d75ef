/*
 * Generated ButterKnife binding for the report fragment. The constructor looks up each annotated
 * view in the inflated layout and stores it in the fragment's field, and unbind clears those
 * fields once.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.widget.FeedBackGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserReportFra_ViewBinding implements Unbinder {
  private UserReportFra target;

  @UiThread
  public UserReportFra_ViewBinding(UserReportFra target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the quoted field, if an id is absent or
    // the view has another type. The id gvPic fills the field gvPics.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.gvPics = Utils.findRequiredViewAsType(source, R.id.gvPic, "field 'gvPics'", FeedBackGridView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rvReason, "field 'rvReason'", RecyclerView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReportFra target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.gvPics = null;
    target.tvSubmit = null;
    target.rvReason = null;
    target.ivUserIcon = null;
    target.tvNickName = null;
  }
}
