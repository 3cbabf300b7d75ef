/*
 * Binds the keyword box, friend list and confirm button of SelectSendFriendFra by id from its root
 * view, and unbind clears them. Each lookup throws if the id is missing or the view has another
 * type.
 */
package com.dorrivik.shanglian.userinterface.fragment.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class SelectSendFriendFra_ViewBinding implements Unbinder {
  private SelectSendFriendFra target;

  @UiThread
  public SelectSendFriendFra_ViewBinding(SelectSendFriendFra target, View source) {
    this.target = target;

    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.etKeywords, "field 'etKeywords'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSendFriendFra target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeywords = null;
    target.rv = null;
    target.tvConfirm = null;
  }
}
