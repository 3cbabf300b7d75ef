/*
 * Shows three text entries of a search screen and opens a different search page for each tap. Two
 * of them open the same SearchGyxxFra and differ only in the supplyDemand argument they pass.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.search.SearchGyxxFra;
import com.dorrivik.shanglian.userinterface.fragment.search.SearchRmFra;

public class SearchFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.tvRm)
    TextView tvRm;
    @BindView(R.id.tvGyxx)
    TextView tvGyxx;
    @BindView(R.id.tvXydd)
    TextView tvXydd;

    Unbinder unbinder;


    Context mContext;


    @Override
    protected void initView() {
        mContext = getContext();
        // The method reference routes all three views to onClick, which tells them apart by view
        // id.
        tvRm.setOnClickListener(this::onClick);
        tvGyxx.setOnClickListener(this::onClick);
        tvXydd.setOnClickListener(this::onClick);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is made on each click; the tvRm branch does not pass it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvRm:
                ActivitySwitcher.startFragment(getActivity(), SearchRmFra.class);
                break;
            case R.id.tvGyxx:
                // This "1" and the "2" for tvXydd are the only difference between the two launches
                // of SearchGyxxFra.
                bundle.putString("supplyDemand", "1");
                ActivitySwitcher.startFragment(getActivity(), SearchGyxxFra.class, bundle);
                break;
            case R.id.tvXydd:
                bundle.putString("supplyDemand", "2");
                ActivitySwitcher.startFragment(getActivity(), SearchGyxxFra.class, bundle);
                break;

        }
    }

    @Override
    protected int rootLayout() {
        // Layout that the bound views tvRm, tvGyxx and tvXydd must come from.
        return R.layout.fra_home_search;
    }
}
