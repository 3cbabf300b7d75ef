/*
 * Connects the search form's views to the fields of a SearchRmFra. The constructor looks each view
 * up by id under the given root and stores it, and unbind hands the references back by setting
 * every field to null. The two calls must come in that order, and each runs once.
 */
package com.dorrivik.shanglian.userinterface.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class SearchRmFra_ViewBinding implements Unbinder {
  private SearchRmFra target;

  @UiThread
  public SearchRmFra_ViewBinding(SearchRmFra target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field description if the id is absent from
    // the layout or the view is of another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPostName = Utils.findRequiredViewAsType(source, R.id.etPostName, "field 'etPostName'", EditText.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rbYes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rbNo, "field 'rbNo'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvXjArea = Utils.findRequiredViewAsType(source, R.id.tvXjArea, "field 'tvXjArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRmFra target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPostName = null;
    target.tvIndustry = null;
    target.tvArea = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rg = null;
    target.tvXjArea = null;
  }
}
