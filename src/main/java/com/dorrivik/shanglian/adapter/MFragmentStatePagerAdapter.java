/*
 * Backs a ViewPager with a fixed list of fragments; the page count comes from the fragment list
 * alone.
 */
package com.dorrivik.shanglian.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 固定一组页面的 ViewPager 适配器；标题按下标与页面对应，供 SlidingTabLayout 读取。
 */
public class MFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public MFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or this throws
        // ArrayIndexOutOfBoundsException for the extra pages.
        return titles[position];
    }
}
