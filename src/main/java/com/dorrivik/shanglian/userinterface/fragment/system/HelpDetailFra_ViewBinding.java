/*
 * Looks up the question title and answer views under the given root, stores them in a
 * HelpDetailFra, and nulls them again on unbind.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class HelpDetailFra_ViewBinding implements Unbinder {
  private HelpDetailFra target;

  @UiThread
  public HelpDetailFra_ViewBinding(HelpDetailFra target, View source) {
    this.target = target;

    // Either id missing from fra_detail_question ends binding with an exception naming the field.
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionTitle, "field 'tvQuestionTitle'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetailFra target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionTitle = null;
    target.tvAnswer = null;
  }
}
