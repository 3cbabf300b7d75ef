/*
 * Binds MessageFra's ivMore and container fields from a root view, and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind works once: it
 * nulls target, so a second call throws IllegalStateException.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

/**
 * Binds the messages tab's more button and list container (hand-written in the form of the
 * generated bindings).
 */
public class MessageFra_ViewBinding implements Unbinder {
  private MessageFra target;

  @UiThread
  public MessageFra_ViewBinding(MessageFra target, View source) {
    this.target = target;

    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed while the fragment object lives on.
    target.ivMore = null;
    target.container = null;
  }
}
