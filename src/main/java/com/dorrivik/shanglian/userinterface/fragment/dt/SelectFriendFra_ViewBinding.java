/*
 * Fills SelectFriendFra's three view fields from the inflated layout by id and clears them again
 * in unbind.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class SelectFriendFra_ViewBinding implements Unbinder {
  private SelectFriendFra target;

  @UiThread
  public SelectFriendFra_ViewBinding(SelectFriendFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.etKeywords, "field 'etKeywords'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendFra target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeywords = null;
    target.rv = null;
    target.tvConfirm = null;
  }
}
