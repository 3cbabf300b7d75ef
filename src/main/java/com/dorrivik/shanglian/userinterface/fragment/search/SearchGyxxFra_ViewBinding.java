/*
 * Connects SearchGyxxFra to its layout: the constructor finds the keyword field and the industry
 * and area labels by id and assigns them to the fragment's fields, and it fails if a view is
 * missing or of another type. unbind clears those fields and forgets the target.
 */
package com.dorrivik.shanglian.userinterface.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class SearchGyxxFra_ViewBinding implements Unbinder {
  private SearchGyxxFra target;

  @UiThread
  public SearchGyxxFra_ViewBinding(SearchGyxxFra target, View source) {
    this.target = target;

    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.etKeyWord, "field 'etKeyWord'", EditText.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGyxxFra target = this.target;
    // Because target is set to null below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyWord = null;
    target.tvIndustry = null;
    target.tvArea = null;
  }
}
