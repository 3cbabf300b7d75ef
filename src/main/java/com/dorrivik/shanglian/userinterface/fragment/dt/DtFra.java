/*
 * Shows a two-tab screen in which each page is a DtListFra inside a ViewPager linked to a
 * SlidingTabLayout, with a back button and a button that opens PushDtFra. onCreateView inflates
 * the layout and binds the view fields through ButterKnife, then initView wires the listeners and
 * builds the pages. onDestroyView releases the bindings. The tabs differ only in the selectType
 * argument each DtListFra receives and sends with its list requests.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;

import java.util.ArrayList;
import java.util.List;

public class DtFra extends CommentFragment {


    @BindView(R.id.tvPush)
    TextView tvPush;
    Unbinder unbinder;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages in tab order, where index i is titled mTitles[i], so the two must keep the same order
     * and length.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_dt, container, false);
        // Must run before initView, because the bound fields such as ivBack stay null until
        // ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        initView();
        return rootView;
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finishSelf();
            }
        });
        tvPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySwitcher.startFragment(act, PushDtFra.class);
            }
        });

        String[] mTitles = {"最新", "最热"};

        DtListFra dtNewFra = new DtListFra();
        Bundle newArgs = new Bundle();
        newArgs.putString("selectType", "1");
        dtNewFra.setArguments(newArgs);

        DtListFra dtHotFra = new DtListFra();
        Bundle hotArgs = new Bundle();
        hotArgs.putString("selectType", "2");
        dtHotFra.setArguments(hotArgs);

        fragments.add(dtNewFra);
        fragments.add(dtHotFra);

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, mTitles));
        // Linked after the adapter is set, because the tab layout builds its tabs from the pager's
        // adapter titles.
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, and a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
