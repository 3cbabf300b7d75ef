/*
 * Looks up each view that DtFra declares with @BindView inside the inflated root and stores it in
 * the matching field, then clears those fields on unbind.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.shanglian.R;

public class DtFra_ViewBinding implements Unbinder {
  private DtFra target;

  @UiThread
  public DtFra_ViewBinding(DtFra target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has another type, and the quoted name
    // is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DtFra target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvPush = null;
  }
}
