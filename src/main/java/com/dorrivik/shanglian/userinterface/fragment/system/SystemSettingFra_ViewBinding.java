/*
 * Binds twelve TextView fields of a SystemSettingFra to the views with matching ids under a root
 * view, and clears them again on unbind. The constructor does every lookup up front, so a missing
 * id or a view of the wrong type fails when binding rather than on later use. unbind then drops
 * the target and nulls each field, and may run only once per binding.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class SystemSettingFra_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; that null is what makes a second unbind throw.
   */
  private SystemSettingFra target;

  @UiThread
  public SystemSettingFra_ViewBinding(SystemSettingFra target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when the view is absent or
    // of another type.
    target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tvChangePhone, "field 'tvChangePhone'", TextView.class);
    target.tvCzdlmm = Utils.findRequiredViewAsType(source, R.id.tvCzdlmm, "field 'tvCzdlmm'", TextView.class);
    target.tvGywm = Utils.findRequiredViewAsType(source, R.id.tvGywm, "field 'tvGywm'", TextView.class);
    target.tvSybz = Utils.findRequiredViewAsType(source, R.id.tvSybz, "field 'tvSybz'", TextView.class);
    target.tvYjfk = Utils.findRequiredViewAsType(source, R.id.tvYjfk, "field 'tvYjfk'", TextView.class);
    target.tvQchc = Utils.findRequiredViewAsType(source, R.id.tvQchc, "field 'tvQchc'", TextView.class);
    target.tvBbgx = Utils.findRequiredViewAsType(source, R.id.tvBbgx, "field 'tvBbgx'", TextView.class);
    target.tvYszc = Utils.findRequiredViewAsType(source, R.id.tvYszc, "field 'tvYszc'", TextView.class);
    target.tvYhxy = Utils.findRequiredViewAsType(source, R.id.tvYhxy, "field 'tvYhxy'", TextView.class);
    target.tvZxzh = Utils.findRequiredViewAsType(source, R.id.tvZxzh, "field 'tvZxzh'", TextView.class);
    target.tvDlsj = Utils.findRequiredViewAsType(source, R.id.tvDlsj, "field 'tvDlsj'", TextView.class);
    target.tvTcdl = Utils.findRequiredViewAsType(source, R.id.tvTcdl, "field 'tvTcdl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the fragment's view is destroyed, even
    // while the fragment object itself lives on.
    target.tvChangePhone = null;
    target.tvCzdlmm = null;
    target.tvGywm = null;
    target.tvSybz = null;
    target.tvYjfk = null;
    target.tvQchc = null;
    target.tvBbgx = null;
    target.tvYszc = null;
    target.tvYhxy = null;
    target.tvZxzh = null;
    target.tvDlsj = null;
    target.tvTcdl = null;
  }
}
