/*
 * Binds CommentDialogFra's eight view fields to views in the inflated dialog layout by id, and
 * clears them again in unbind. findRequiredViewAsType throws when an id is missing or the view has
 * a different type, so the layout must contain every id listed, with a matching view class.
 */
package com.dorrivik.shanglian.userinterface.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CommentDialogFra's views from the inflated dialog layout (hand-written in the form of the
 * generated bindings).
 */
public class CommentDialogFra_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private CommentDialogFra target;

  @UiThread
  public CommentDialogFra_ViewBinding(CommentDialogFra target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message that is thrown when the view is
    // missing.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    // The id is xRecyclerView, but the view is bound as a plain RecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialogFra target = this.target;
    // A second unbind throws, so callers must unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields are cleared, so this object no
    // longer holds the fragment either.
    this.target = null;

    target.ivClose = null;
    target.tvCommentNum = null;
    target.xRecyclerView = null;
    target.refreshLayout = null;
    target.llNoData = null;
    target.etComment = null;
    target.tvComment = null;
    target.tvNoData = null;
  }
}
