/*
 * Scales and fades ViewPager pages by their distance from the centre, so neighbouring pages appear
 * smaller and dimmer than the current one.
 */
package com.dorrivik.shanglian.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 两侧页面缩小、变淡，当前页原样显示。
 */
public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Pages beyond one page width away get the minimum values directly.
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        } else {
            // offset is 1 at the centre and 0 one page away; for position 0.5, offset is 0.5,
            // scale is 0.9 + 0.5 × 0.1 = 0.95 and alpha is 0.6 + 0.5 × 0.4 = 0.8.
            float offset = 1 - Math.abs(position);
            float scale = MIN_SCALE + offset * (1 - MIN_SCALE);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(MIN_ALPHA + offset * (1 - MIN_ALPHA));
        }
    }
}
