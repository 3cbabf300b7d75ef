/*
 * Connects VipFra's annotated view fields to the views in a given layout and later releases them.
 * The constructor looks up each id in the source view and assigns it, with a type check, to the
 * matching field. unbind clears the stored target and nulls every one of those fields. Because the
 * target reference is dropped on the first unbind, a second call throws instead of running again.
 */
package com.dorrivik.shanglian.userinterface.fragment.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lancewu.graceviewpager.GraceViewPager;
import com.dorrivik.shanglian.R;

public class VipFra_ViewBinding implements Unbinder {
  private VipFra target;

  @UiThread
  public VipFra_ViewBinding(VipFra target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or has another view
    // type, so a layout change shows up as soon as binding runs.
    target.tvCkxy = Utils.findRequiredViewAsType(source, R.id.tvCkxy, "field 'tvCkxy'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
    target.tvMemberName11 = Utils.findRequiredViewAsType(source, R.id.tvMemberName11, "field 'tvMemberName11'", TextView.class);
    target.tvQy1 = Utils.findRequiredViewAsType(source, R.id.tvQy1, "field 'tvQy1'", TextView.class);
    target.tvMemberName1 = Utils.findRequiredViewAsType(source, R.id.tvMemberName1, "field 'tvMemberName1'", TextView.class);
    target.tvMemberName22 = Utils.findRequiredViewAsType(source, R.id.tvMemberName22, "field 'tvMemberName22'", TextView.class);
    target.tvQy2 = Utils.findRequiredViewAsType(source, R.id.tvQy2, "field 'tvQy2'", TextView.class);
    target.tvMemberName2 = Utils.findRequiredViewAsType(source, R.id.tvMemberName2, "field 'tvMemberName2'", TextView.class);
    target.tvMemberName33 = Utils.findRequiredViewAsType(source, R.id.tvMemberName33, "field 'tvMemberName33'", TextView.class);
    target.tvQy3 = Utils.findRequiredViewAsType(source, R.id.tvQy3, "field 'tvQy3'", TextView.class);
    target.tvMemberName3 = Utils.findRequiredViewAsType(source, R.id.tvMemberName3, "field 'tvMemberName3'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", GraceViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFra target = this.target;
    // unbind may run only once: the target is cleared before the fields, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCkxy = null;
    target.tvOpen = null;
    target.tvMemberName11 = null;
    target.tvQy1 = null;
    target.tvMemberName1 = null;
    target.tvMemberName22 = null;
    target.tvQy2 = null;
    target.tvMemberName2 = null;
    target.tvMemberName33 = null;
    target.tvQy3 = null;
    target.tvMemberName3 = null;
    target.viewPager = null;
  }
}
