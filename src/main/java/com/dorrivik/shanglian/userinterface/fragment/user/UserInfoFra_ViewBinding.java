/*
 * Looks up each view that UserInfoFra uses in the given root view and stores it in the matching
 * field of the fragment, then clears those fields again in unbind. The constructor must run on the
 * UI thread once the layout is inflated, and the fragment reads the fields only between
 * construction and unbind. unbind works once per binder, because a second call finds target
 * already null and throws.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 资料
 */
public class UserInfoFra_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UserInfoFra target;

  @UiThread
  public UserInfoFra_ViewBinding(UserInfoFra target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view is not of the given
    // class, ButterKnife throws instead of leaving the field null. The quoted text names the field
    // in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvSelectHead = Utils.findRequiredViewAsType(source, R.id.tvSelectHead, "field 'tvSelectHead'", TextView.class);
    target.etnickname = Utils.findRequiredViewAsType(source, R.id.etnickname, "field 'etnickname'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.etcompanyName = Utils.findRequiredViewAsType(source, R.id.etcompanyName, "field 'etcompanyName'", EditText.class);
    target.etpostName = Utils.findRequiredViewAsType(source, R.id.etpostName, "field 'etpostName'", EditText.class);
    target.tvcountryName = Utils.findRequiredViewAsType(source, R.id.tvcountryName, "field 'tvcountryName'", TextView.class);
    target.etresidenceAddress = Utils.findRequiredViewAsType(source, R.id.etresidenceAddress, "field 'etresidenceAddress'", EditText.class);
    target.tvHjd = Utils.findRequiredViewAsType(source, R.id.tvHjd, "field 'tvHjd'", TextView.class);
    target.ethouseholdAddress = Utils.findRequiredViewAsType(source, R.id.ethouseholdAddress, "field 'ethouseholdAddress'", EditText.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.flHead, "field 'flHead'", FrameLayout.class);
    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rbNan, "field 'rbNan'", RadioButton.class);
    target.rbNv = Utils.findRequiredViewAsType(source, R.id.rbNv, "field 'rbNv'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etcompanyProfile = Utils.findRequiredViewAsType(source, R.id.etcompanyProfile, "field 'etcompanyProfile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call stops at the check above and throws.
    this.target = null;

    // Dropping every view reference means the fragment no longer holds the old view hierarchy once
    // unbind has run.
    target.ivHead = null;
    target.tvSelectHead = null;
    target.etnickname = null;
    target.tvSave = null;
    target.etcompanyName = null;
    target.etpostName = null;
    target.tvcountryName = null;
    target.etresidenceAddress = null;
    target.tvHjd = null;
    target.ethouseholdAddress = null;
    target.flHead = null;
    target.rbNan = null;
    target.rbNv = null;
    target.radioGroup = null;
    target.etcompanyProfile = null;
  }
}
