/*
 * Binds the three text views of a wallet detail row to WalletMxAdapter.ViewHolder and clears them
 * again, in the same way as the fans row binding.
 */
package com.dorrivik.shanglian.userinterface.fragment.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class WalletMxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletMxAdapter.ViewHolder target;

  /**
   * Any missing id or wrong view type in the row layout fails here, when the holder is built.
   */
  @UiThread
  public WalletMxAdapter$ViewHolder_ViewBinding(WalletMxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCommissionType = Utils.findRequiredViewAsType(source, R.id.tvCommissionType, "field 'tvCommissionType'", TextView.class);
    target.tvcreateTime = Utils.findRequiredViewAsType(source, R.id.tvcreateTime, "field 'tvcreateTime'", TextView.class);
    target.tvcommissionNum = Utils.findRequiredViewAsType(source, R.id.tvcommissionNum, "field 'tvcommissionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first means a second unbind throws instead of clearing twice.
    WalletMxAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommissionType = null;
    target.tvcreateTime = null;
    target.tvcommissionNum = null;
  }
}
