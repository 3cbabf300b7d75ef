/*
 * Looks up the two views of AnswerFra in the inflated layout and stores them in its fields, then
 * clears those fields on unbind. A missing id or a wrong view type makes findRequiredViewAsType
 * throw, naming the quoted field.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class AnswerFra_ViewBinding implements Unbinder {
  private AnswerFra target;

  @UiThread
  public AnswerFra_ViewBinding(AnswerFra target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFra target = this.target;
    // A second unbind throws instead of doing nothing, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvPush = null;
  }
}
