/*
 * Looks up the RecyclerView with id rv under the given root and stores it in UserHelpFra.rv;
 * unbind sets that field back to null and clears target first, so a second unbind throws
 * IllegalStateException.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

/**
 * Binds UserHelpFra's question list (hand-written in the form of the generated bindings).
 */
public class UserHelpFra_ViewBinding implements Unbinder {
  private UserHelpFra target;

  @UiThread
  public UserHelpFra_ViewBinding(UserHelpFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHelpFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
