/*
 * Shows a paged list of search results loaded from Url.search. The criteria arrive as fragment
 * arguments, are copied into fields once in initView, and every getList call posts the non-null
 * ones as JSON. SmartRefreshLayout drives the loading: a refresh resets page to 1 and fetches, and
 * load-more advances page only while it is below totalPage. onSuccess clears the list on page 1
 * before appending the new results. Tapping a row opens that user's home page by userId.
 */
package com.dorrivik.shanglian.userinterface.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.search.adapter.SearchResultAdapter;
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
 * 搜索结果
 */
public class SearchResultFra extends CommentFragment {

    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;

    /**
     * Each criterion is null when its argument is absent, and getList then leaves it out of the
     * request.
     */
    private String industryId;  //行业id
    private String provinceName;//省
    private String cityName;//市
    private String areaName;   //区
    private String countryName; // 国家
    private String name; // 搜索名
    private String veterans; // 军人类型
    private String postName; // 岗位

    /**
     * Current-location filters, sent under keys beginning with "new" rather than "now".
     */
    private String nowProvinceName;//省
    private String nowCityName;//市
    private String nowAreaName;   //区
    private String nowCountryName; // 国家

    SearchResultAdapter adapter;
    /**
     * The list handed to SearchResultAdapter; item clicks also index into it by position.
     */
    private List<DataList> listBeans;

    /**
     * Page 1 means the results replace the list, and any higher page appends. totalPage is the
     * upper bound for load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments must be non-null; any key that is absent simply yields null.
        name = getArguments().getString("name");
        postName = getArguments().getString("postName");
        industryId = getArguments().getString("industryId");
        provinceName = getArguments().getString("provinceName");
        cityName = getArguments().getString("cityName");
        countryName = getArguments().getString("countryName");
        areaName = getArguments().getString("areaName");
        cityName = getArguments().getString("cityName");
        countryName = getArguments().getString("countryName");
        areaName = getArguments().getString("areaName");
        veterans = getArguments().getString("veterans");

        nowCountryName = getArguments().getString("nowCountryName");
        nowProvinceName = getArguments().getString("nowProvinceName");
        nowCityName = getArguments().getString("nowCityName");
        nowAreaName = getArguments().getString("nowAreaName");
        listBeans = new ArrayList<>();

        adapter = new SearchResultAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page = 1 and totalPage = 1 no request is sent and the footer
                // switches to "no more data".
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
                // Clears any earlier "no more data" state, so load-more works again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        // Position must line up with listBeans, because the userId is read from it.
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("userId", listBeans.get(position).userId);
            ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
        });
        recyclerView.setAdapter(adapter);
        // Triggers onRefresh, so the first page loads without any user action.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        if (name != null) {
            params.put("name", name);
        }
        if (postName != null) {
            params.put("postName", postName);
        }

        if (industryId != null) {
            params.put("industryId", industryId);
        }
        if (provinceName != null) {
            params.put("provinceName", provinceName);
        }
        if (cityName != null) {
            params.put("cityName", cityName);
        }
        if (countryName != null) {
            params.put("countryName", countryName);
        }
        if (areaName != null) {
            params.put("areaName", areaName);
        }
        if (veterans != null) {
            params.put("veterans", veterans);
        }

        if (nowProvinceName != null) {
            params.put("newProvinceName", nowProvinceName);
        }
        if (nowAreaName != null) {
            params.put("newAreaName", nowAreaName);
        }
        if (nowCityName != null) {
            params.put("newCityName", nowCityName);
        }


        // The response is delivered to onSuccess as a ResultDataListBean.
        mOkHttpHelper.post_json(getContext(), Url.search, params, new BaseCallback<ResultDataListBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Both finish calls run because the failure may belong to either a refresh or a
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultDataListBean resultDataListBean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1 the list is cleared first, so a refresh replaces the rows instead of
                // duplicating them.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A null data field appends nothing; on page 1 that leaves the list empty and
                // shows the no-data view.
                if (resultDataListBean.data != null) {
                    listBeans.addAll(resultDataListBean.data);
                }
                // The empty state depends on the size of the whole list, not on this page's
                // results.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "搜索结果";
    }
}
