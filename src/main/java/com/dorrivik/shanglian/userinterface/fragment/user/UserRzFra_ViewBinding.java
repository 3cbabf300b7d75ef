/*
 * Fills the button, picture and web view fields of UserRzFra from its inflated layout and clears
 * them on unbind. The web view must be a NoScrollWebView, or the lookup throws.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.widget.NoScrollWebView;

public class UserRzFra_ViewBinding implements Unbinder {
  private UserRzFra target;

  @UiThread
  public UserRzFra_ViewBinding(UserRzFra target, View source) {
    this.target = target;

    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tvGo, "field 'tvGo'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRzFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields, so calling unbind twice throws at the check above instead of
    // clearing again.
    this.target = null;

    target.tvGo = null;
    target.ivPicture = null;
    target.webView = null;
  }
}
