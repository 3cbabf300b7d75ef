/*
 * Fills a SetNewPswFra's two password inputs and its confirm button from the root view, and nulls
 * them when the fragment calls unbind from onDestroyView.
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

public class SetNewPswFra_ViewBinding implements Unbinder {
  private SetNewPswFra target;

  @UiThread
  public SetNewPswFra_ViewBinding(SetNewPswFra target, View source) {
    this.target = target;

    // An id missing from the layout, or a view of another type, throws with the quoted field name.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.etPswAgain, "field 'etPswAgain'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPswFra target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.etPswAgain = null;
    target.tvConfirm = null;
  }
}
