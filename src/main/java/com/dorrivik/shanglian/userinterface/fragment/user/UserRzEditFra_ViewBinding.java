/*
 * Binds seventeen fields of UserRzEditFra to views found in the inflated layout and nulls them
 * again on unbind. The fields are edit texts, labels, row layouts, two radio buttons with their
 * RadioGroup, and five image views. The constructor must run on the UI thread after inflation and
 * before the fragment touches any of these fields. unbind works once and throws on a second call.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class UserRzEditFra_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, which marks the binder as spent.
   */
  private UserRzEditFra target;

  @UiThread
  public UserRzEditFra_ViewBinding(UserRzEditFra target, View source) {
    this.target = target;

    // Every lookup is required. A layout that lacks one of these ids, or holds a view of another
    // class under it, makes construction fail with an exception naming the field. If construction
    // succeeds, no field is left null.
    target.etuserName = Utils.findRequiredViewAsType(source, R.id.etuserName, "field 'etuserName'", EditText.class);
    target.etpostName = Utils.findRequiredViewAsType(source, R.id.etpostName, "field 'etpostName'", EditText.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
    target.llHy = Utils.findRequiredViewAsType(source, R.id.llHy, "field 'llHy'", LinearLayout.class);
    target.tvhjcs = Utils.findRequiredViewAsType(source, R.id.tvhjcs, "field 'tvhjcs'", TextView.class);
    target.llHjcs = Utils.findRequiredViewAsType(source, R.id.llHjcs, "field 'llHjcs'", LinearLayout.class);
    target.tvxjcs = Utils.findRequiredViewAsType(source, R.id.tvxjcs, "field 'tvxjcs'", TextView.class);
    target.llXjcs = Utils.findRequiredViewAsType(source, R.id.llXjcs, "field 'llXjcs'", LinearLayout.class);
    // The two radio buttons and their group are looked up separately, so the fragment can reach
    // each button as well as the group.
    target.rbYse = Utils.findRequiredViewAsType(source, R.id.rbYse, "field 'rbYse'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rbNo, "field 'rbNo'", RadioButton.class);
    target.rgJr = Utils.findRequiredViewAsType(source, R.id.rgJr, "field 'rgJr'", RadioGroup.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.ivBusinessLicense, "field 'ivBusinessLicense'", ImageView.class);
    target.ivFrontCard = Utils.findRequiredViewAsType(source, R.id.ivFrontCard, "field 'ivFrontCard'", ImageView.class);
    target.ivReverseCard = Utils.findRequiredViewAsType(source, R.id.ivReverseCard, "field 'ivReverseCard'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.ivMp = Utils.findRequiredViewAsType(source, R.id.ivMp, "field 'ivMp'", ImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.ivOther, "field 'ivOther'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRzEditFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields, so a later unbind stops at the check above.
    this.target = null;

    target.etuserName = null;
    target.etpostName = null;
    target.tvIndustry = null;
    target.llHy = null;
    target.tvhjcs = null;
    target.llHjcs = null;
    target.tvxjcs = null;
    target.llXjcs = null;
    target.rbYse = null;
    target.rbNo = null;
    target.rgJr = null;
    target.ivBusinessLicense = null;
    target.ivFrontCard = null;
    target.ivReverseCard = null;
    target.tvSubmit = null;
    target.ivMp = null;
    target.ivOther = null;
  }
}
