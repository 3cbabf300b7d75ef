/*
 * Binds UserSetFra's four view fields to the views with matching ids in the inflated layout, and
 * sets those fields back to null on unbind.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

public class UserSetFra_ViewBinding implements Unbinder {
    private UserSetFra target;

    @UiThread
    public UserSetFra_ViewBinding(UserSetFra target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // hold all four views.
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        target.swSeeMe = Utils.findRequiredViewAsType(source, R.id.swSeeMe, "field 'swSeeMe'", Switch.class);
        target.swSeeTa = Utils.findRequiredViewAsType(source, R.id.swSeeTa, "field 'swSeeTa'", Switch.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSetFra target = this.target;
        // Because target is set to null just below, a second unbind call throws here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShare = null;
        target.swSeeMe = null;
        target.swSeeTa = null;
        target.tvReport = null;
    }
}
