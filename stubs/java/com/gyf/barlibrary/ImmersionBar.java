// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served on Maven): a thin wrapper in the
// old package that hands each call on to the served com.gyf.immersionbar.ImmersionBar 3.2.2.
package com.gyf.barlibrary;

import android.app.Activity;

import androidx.annotation.ColorRes;

public class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        bar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        bar.transparentStatusBar();
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public void init() {
        bar.init();
    }
}
