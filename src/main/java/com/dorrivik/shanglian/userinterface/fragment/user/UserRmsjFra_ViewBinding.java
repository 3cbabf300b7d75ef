/*
 * Fills the three count labels of UserRmsjFra from its inflated view and clears them on unbind. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws because target
 * is already null.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class UserRmsjFra_ViewBinding implements Unbinder {
  private UserRmsjFra target;

  @UiThread
  public UserRmsjFra_ViewBinding(UserRmsjFra target, View source) {
    this.target = target;

    target.tvWdhy = Utils.findRequiredViewAsType(source, R.id.tvWdhy, "field 'tvWdhy'", TextView.class);
    target.tvHyhy = Utils.findRequiredViewAsType(source, R.id.tvHyhy, "field 'tvHyhy'", TextView.class);
    target.tvDqhy = Utils.findRequiredViewAsType(source, R.id.tvDqhy, "field 'tvDqhy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRmsjFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.tvWdhy = null;
    target.tvHyhy = null;
    target.tvDqhy = null;
  }
}
