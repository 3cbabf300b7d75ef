/*
 * Looks up the ScannerView with id scanner_view under the given root and stores it in
 * UserScanFra.mScannerView; unbind nulls that field and clears target first, so a second unbind
 * throws IllegalStateException.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * Binds UserScanFra's scanner view (hand-written in the form of the generated bindings).
 */
public class UserScanFra_ViewBinding implements Unbinder {
  private UserScanFra target;

  @UiThread
  public UserScanFra_ViewBinding(UserScanFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a ScannerView.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserScanFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
  }
}
