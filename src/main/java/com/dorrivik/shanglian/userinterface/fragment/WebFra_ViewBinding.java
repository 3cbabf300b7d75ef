/*
 * ButterKnife binding for WebFra. The constructor finds the view with id webView inside the source
 * view and assigns it to myWebView, throwing if it is missing or of another type. unbind() clears
 * that field and the target reference, and a second call throws IllegalStateException.
 */
package com.dorrivik.shanglian.userinterface.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.widget.MyWebView;

public class WebFra_ViewBinding implements Unbinder {
    private WebFra target;

    @UiThread
    public WebFra_ViewBinding(WebFra target, View source) {
        this.target = target;

        target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", MyWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
    }
}
