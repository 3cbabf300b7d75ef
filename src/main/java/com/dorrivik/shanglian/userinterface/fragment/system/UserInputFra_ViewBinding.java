/*
 * Binds UserInputFra's edit field and confirm button by id when its view is created, and nulls
 * both on unbind. No click is wired here, because the fragment sets its own listener on the
 * confirm button.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class UserInputFra_ViewBinding implements Unbinder {
  private UserInputFra target;

  @UiThread
  public UserInputFra_ViewBinding(UserInputFra target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInputFra target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvConfirm = null;
  }
}
