/*
 * Binds the feedback fragment's text field, submit button and image grid, and wires the button's
 * click to feedBack. The click view is kept in view7f090082 so that unbind can detach its listener
 * as well as null the three fields.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.widget.FeedBackGridView;

public class UserFeedbackFra_ViewBinding implements Unbinder {
  private UserFeedbackFra target;

  /**
   * Kept only so unbind can remove the click listener from the submit button.
   */
  private View view7f090082;

  @UiThread
  public UserFeedbackFra_ViewBinding(final UserFeedbackFra target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The view is first looked up untyped so the same reference serves both the field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'feedBack'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view7f090082 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from sending
    // the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
    target.gvPics = Utils.findRequiredViewAsType(source, R.id.gvPic, "field 'gvPics'", FeedBackGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnSubmit = null;
    target.gvPics = null;

    // Detaching the listener drops its reference to the fragment held through target.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
  }
}
