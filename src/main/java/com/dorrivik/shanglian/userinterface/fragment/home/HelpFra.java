/*
 * Builds a two-tab screen of help lists: onCreateView inflates the layout, finds the tab strip and
 * the pager, then initView creates one HelpListFra per tab and links the strip to the pager. Each
 * list gets a copy of this fragment's own arguments plus its own selectType, so any filter handed
 * to this screen reaches both tabs. The title is chosen from the supplyDemand argument.
 */
package com.dorrivik.shanglian.userinterface.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.help.HelpListFra;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线求助：最新/最热两页求助列表，筛选条件原样传给列表
 */
public class HelpFra extends CommentFragment {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Page order matches the mTitles order, so index 0 is the 最新 list and index 1 is the 最热 list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_help_tab, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        initView();
        return rootView;
    }

    private void initView() {
        String[] mTitles = {"最新", "最热"};
        fragments.add(newList("1"));
        fragments.add(newList("2"));
        // The child fragment manager ties both pages to this fragment's lifecycle rather than to
        // the activity's.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, mTitles));
        // Must run after setAdapter, since the tab strip reads its titles from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    // 列表页拿到本页的参数（筛选条件）再加 selectType：1 最新 2 最热
    private HelpListFra newList(String selectType) {
        // Each child gets a new Bundle, so putting selectType does not change this fragment's
        // arguments or the other child's. With no arguments, the child gets only selectType.
        Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        bundle.putString("selectType", selectType);
        HelpListFra fra = new HelpListFra();
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public String getTitleName() {
        // With no arguments, no supplyDemand, or any value other than "1" or "2", the generic 在线求助
        // title is used.
        String supplyDemand = getArguments() == null ? null : getArguments().getString("supplyDemand");
        if ("1".equals(supplyDemand)) {
            return "供应信息";
        } else if ("2".equals(supplyDemand)) {
            return "需要得到";
        }
        return "在线求助";
    }
}
