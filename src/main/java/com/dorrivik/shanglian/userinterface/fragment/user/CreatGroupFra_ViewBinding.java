/*
 * Binds CreatGroupFra's avatar image, friend list and confirm button to the views with matching
 * ids in the inflated layout, throwing if any view is missing or of another type. unbind nulls
 * those fields again. It drops its target first, so calling it twice throws IllegalStateException
 * instead of clearing again.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreatGroupFra_ViewBinding implements Unbinder {
  private CreatGroupFra target;

  @UiThread
  public CreatGroupFra_ViewBinding(CreatGroupFra target, View source) {
    this.target = target;

    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", RoundedImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatGroupFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.rv = null;
    target.tvConfirm = null;
  }
}
