/*
 * Shows a paged list of help posts. onResume triggers autoRefresh on the SmartRefreshLayout, whose
 * onRefresh resets page to 1 and calls getList, while onLoadMore advances page until totalPage is
 * reached. getList builds the query from the filters and the current page. Its callback replaces
 * the list on page 1 or appends on later pages, then switches between the list and the empty-state
 * views. give flips a post's like flag and count locally once the server accepts the call.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.home.adapter.HelpAdapter;
import com.dorrivik.shanglian.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 求助列表，可按供应/需求筛选
 * Lists help posts page by page using the filters passed in the arguments, and allows liking
 * each one.
 */
public class HelpListFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    HelpAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Backing list shared with HelpAdapter; it is changed in place and the adapter is then
     * notified.
     */
    List<DataList> listBeans;
    private String selectType;
    private String industryId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String keyWord;
    private String countryName;
    private String supplyDemand;
    /**
     * page is the page most recently requested. totalPage is taken from the latest response and
     * starts at 1, so load-more asks for nothing until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected void initView() {
        // Every filter is optional: missing keys come back null and are left out of the query in
        // getList.
        selectType = getArguments().getString("selectType");
        industryId = getArguments().getString("industryId");
        keyWord = getArguments().getString("keyWord");
        provinceName = getArguments().getString("provinceName");
        cityName = getArguments().getString("cityName");
        countryName = getArguments().getString("countryName");
        areaName = getArguments().getString("areaName");
        supplyDemand = getArguments().getString("supplyDemand");

        listBeans = new ArrayList<>();
        adapter = new HelpAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, load-more from page 3 marks no more data and sends nothing,
                // while load-more from page 2 requests page 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Re-enables load-more after an earlier no-more-data state.
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HelpAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), HelpDetailFra.class, bundle);
            }

            @Override
            public void OnZanClick(int position) {
                give(position);
            }
        });
    }

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, so returning to this screen reloads from page 1 and picks
        // up changes made elsewhere.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("selectType", selectType);
        // selectType and page are always sent, even when selectType is null. The other filters are
        // sent only when non-null, and keyWord is also dropped when empty.
        map.put("page", page + "");
        if (industryId != null) {
            map.put("industryId", industryId);
        }
        if (provinceName != null) {
            map.put("provinceName", provinceName);
        }

        if (cityName != null) {
            map.put("cityName", cityName);
        }

        if (areaName != null) {
            map.put("areaName", areaName);
        }

        if (countryName != null) {
            map.put("countryName", countryName);
        }

        if (!StringUtil.isEmpty(keyWord)) {
            map.put("keyWord", keyWord);
        }

        if (supplyDemand != null) {
            map.put("supplyDemand", supplyDemand);
        }

        mOkHttpHelper.get(getContext(), Url.selectSeekHelp, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures go through the same path as error responses, so the refresh and
                // load indicators still stop.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A missing or empty totalPage keeps the previous value.
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // On the first page the old entries are dropped before the new ones are added, so
                // a refresh replaces the list instead of appending to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.data.data != null) {
                    listBeans.addAll(resultBean.data.data);
                }
                adapter.notifyDataSetChanged();

                // The empty state shows only when nothing is left after merging, so a later page
                // with no data keeps the earlier rows visible.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The page that did not arrive is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void give(int position) {
        Map<String, String> map = new HashMap<>();
        // position is the tapped adapter position; onSuccess reads listBeans.get(position) again,
        // so it updates whichever entry sits at that index when the response arrives.
        map.put("id", listBeans.get(position).id);
        map.put("giveType", "2");
        mOkHttpHelper.get(getContext(), Url.give, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Updated locally without refetching: an entry with give false and giveNum
                        // "4" becomes give true and "5", and the next successful tap turns it
                        // back.
                        int giveNum = Integer.parseInt(listBeans.get(position).giveNum);
                        listBeans.get(position).give = !listBeans.get(position).give;
                        if (listBeans.get(position).give) {
                            giveNum += 1;
                        } else {
                            giveNum -= 1;
                        }
                        listBeans.get(position).giveNum = "" + giveNum;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }
}
