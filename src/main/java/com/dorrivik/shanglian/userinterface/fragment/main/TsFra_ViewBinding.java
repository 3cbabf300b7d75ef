/*
 * Fills TsFra's carousel and eight tile fields from a source view by id and releases them on
 * unbind, under the same Unbinder contract as the fragment's other bindings.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.shanglian.R;

public class TsFra_ViewBinding implements Unbinder {
  /**
   * Bound fragment, cleared by unbind so a repeat call can be detected.
   */
  private TsFra target;

  @UiThread
  public TsFra_ViewBinding(TsFra target, View source) {
    this.target = target;

    // The banner must be a BGABanner in the layout; a missing id or another type makes binding
    // throw with the field name.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.tvGgzs = Utils.findRequiredViewAsType(source, R.id.tvGgzs, "field 'tvGgzs'", TextView.class);
    target.tvVipFl = Utils.findRequiredViewAsType(source, R.id.tvVipFl, "field 'tvVipFl'", TextView.class);
    target.tvHydt = Utils.findRequiredViewAsType(source, R.id.tvHydt, "field 'tvHydt'", TextView.class);
    target.tvFbdt = Utils.findRequiredViewAsType(source, R.id.tvFbdt, "field 'tvFbdt'", TextView.class);
    target.tvZxqz = Utils.findRequiredViewAsType(source, R.id.tvZxqz, "field 'tvZxqz'", TextView.class);
    target.tvXx = Utils.findRequiredViewAsType(source, R.id.tvXx, "field 'tvXx'", TextView.class);
    target.tvVipHy = Utils.findRequiredViewAsType(source, R.id.tvVipHy, "field 'tvVipHy'", TextView.class);
    target.tvYj = Utils.findRequiredViewAsType(source, R.id.tvYj, "field 'tvYj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TsFra target = this.target;
    // Throws on a second unbind rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references once the view goes away keeps the fragment from holding a dead
    // view tree, the banner included.
    target.banner = null;
    target.tvGgzs = null;
    target.tvVipFl = null;
    target.tvHydt = null;
    target.tvFbdt = null;
    target.tvZxqz = null;
    target.tvXx = null;
    target.tvVipHy = null;
    target.tvYj = null;
  }
}
