/*
 * Fills the five view fields of a search result row holder from its item view, and clears them
 * again on unbind. The holder's constructor creates this binding through ButterKnife.bind, so the
 * fields are set before any row is bound.
 */
package com.dorrivik.shanglian.userinterface.fragment.search.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.ViewHolder target;

  @UiThread
  public SearchResultAdapter$ViewHolder_ViewBinding(SearchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type in item_user_search stops binding with an exception naming
    // the field.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated call fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvUserName = null;
    target.tvInfo = null;
    target.tvIndustry = null;
    target.llItem = null;
  }
}
