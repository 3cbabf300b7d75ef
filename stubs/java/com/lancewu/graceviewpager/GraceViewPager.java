// Stand-in for GraceViewPager (not served on Maven): an androidx ViewPager usable as a layout tag;
// everything the app calls on it is ViewPager's own.
package com.lancewu.graceviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GraceViewPager extends ViewPager {

    public GraceViewPager(Context context) {
        super(context);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
