/*
 * Looks up fourteen views of a MineFra layout by id and stores them in the fragment's fields, then
 * clears those same fields on unbind so the fragment stops holding the view tree. It implements
 * ButterKnife's Unbinder: the constructor binds and unbind releases, and each instance can be
 * unbound only once.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.shanglian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFra_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private MineFra target;

    @UiThread
    public MineFra_ViewBinding(MineFra target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent from source or
        // the view has another type, so a layout change that drops or retypes one of these views
        // breaks binding at once rather than leaving a null field.
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
        target.tvWdrz = Utils.findRequiredViewAsType(source, R.id.tvWdrz, "field 'tvWdrz'", TextView.class);
        target.tvWdqb = Utils.findRequiredViewAsType(source, R.id.tvWdqb, "field 'tvWdqb'", TextView.class);
        target.tvWddt = Utils.findRequiredViewAsType(source, R.id.tvWddt, "field 'tvWddt'", TextView.class);
        target.tvWdqz = Utils.findRequiredViewAsType(source, R.id.tvWdqz, "field 'tvWdqz'", TextView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tvSet, "field 'tvSet'", TextView.class);
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvResidenceAddress = Utils.findRequiredViewAsType(source, R.id.tvResidenceAddress, "field 'tvResidenceAddress'", TextView.class);
        target.tvHouseholdAddress = Utils.findRequiredViewAsType(source, R.id.tvHouseholdAddress, "field 'tvHouseholdAddress'", TextView.class);
        target.tvVipLeveData = Utils.findRequiredViewAsType(source, R.id.tvVipLeveData, "field 'tvVipLeveData'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.llWdrz = Utils.findRequiredViewAsType(source, R.id.llWdrz, "field 'llWdrz'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFra target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the detached views be collected while the fragment itself lives
        // on.
        target.llUserInfo = null;
        target.tvWdrz = null;
        target.tvWdqb = null;
        target.tvWddt = null;
        target.tvWdqz = null;
        target.tvSet = null;
        target.ivHeadImg = null;
        target.tvNickName = null;
        target.tvInfo = null;
        target.tvResidenceAddress = null;
        target.tvHouseholdAddress = null;
        target.tvVipLeveData = null;
        target.tvState = null;
        target.llWdrz = null;
    }
}
