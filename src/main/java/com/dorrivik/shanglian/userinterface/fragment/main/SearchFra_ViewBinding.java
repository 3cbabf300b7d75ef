/*
 * Binds SearchFra's three text views from a source view by id and clears them again on unbind,
 * following the same ButterKnife Unbinder pattern as the other bindings.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class SearchFra_ViewBinding implements Unbinder {
    private SearchFra target;

    @UiThread
    public SearchFra_ViewBinding(SearchFra target, View source) {
        this.target = target;

        // Throws when tvRm is missing from source or is not a TextView.
        target.tvRm = Utils.findRequiredViewAsType(source, R.id.tvRm, "field 'tvRm'", TextView.class);
        target.tvGyxx = Utils.findRequiredViewAsType(source, R.id.tvGyxx, "field 'tvGyxx'", TextView.class);
        target.tvXydd = Utils.findRequiredViewAsType(source, R.id.tvXydd, "field 'tvXydd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFra target = this.target;
        // A nulled target marks the binding as released, so unbinding twice throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRm = null;
        target.tvGyxx = null;
        target.tvXydd = null;
    }
}
