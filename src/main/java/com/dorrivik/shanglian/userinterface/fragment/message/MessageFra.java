/*
 * Lists the user's messages in a pull-to-refresh RecyclerView and links to the system-message
 * screen. Refresh and load-more both call getList, and the shared page counter decides whether the
 * callback replaces the list (page 1) or appends to it. Each callback path stops both the refresh
 * and load-more spinners. After every success an empty-state layout is shown or hidden by list
 * size. The first load is started by autoRefresh at the end of initView.
 */
package com.dorrivik.shanglian.userinterface.fragment.message;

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
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.message.adapter.MsgAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class MessageFra extends CommentFragment {

    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Set by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvSystem)
    TextView tvSystem;

    /**
     * 获取view
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_message, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The same list instance the adapter holds; it is only cleared and refilled, never replaced,
     * so notifyDataSetChanged reaches it.
     */
    private List<DataList> listBeans;
    MsgAdapter adapter;

    private void initView() {
        listBeans = new ArrayList<>();
        // getContext() is used here but mContext is used for the request, both from the fragment.
        adapter = new MsgAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page and totalPage both start at 1, so unless totalPage is raised the first
                // load-more only sets the no-more-data footer and makes no request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 is what makes onSuccess clear the list before adding.
                page = 1;
                getList();
                // Clears a no-more-data state left by an earlier load-more, so paging works again
                // after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new MsgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
            }
        });

        tvSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SystemMessageFra through ActivitySwitcher using the hosting activity.
                ActivitySwitcher.startFragment(act, SystemMessageFra.class);
            }
        });
        recyclerView.setAdapter(adapter);
        // Sets the adapter first, then starts a refresh, which runs onRefresh and so the first
        // getList.
        refreshLayout.autoRefresh();
    }

    private int page = 1;
    private int totalPage = 1;

    private void getList() {

        // The map goes out empty; the request carries no parameters from this fragment.
        HashMap<String, String> map = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.findMessageList, map, new BaseCallback<ResultDataListBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Both finish calls are made on every path, since the callback cannot tell whether
                // a refresh or a load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultDataListBean resultDataListBean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only page 1 replaces the list; e.g. page 2 leaves the current rows and appends
                // after them.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null data field adds nothing, so the empty-state check below decides on what
                // is already listed.
                if (resultDataListBean.data != null) {
                    listBeans.addAll(resultDataListBean.data);
                }
                // The empty view depends on the whole list, not on this response; an empty page 2
                // after a full page 1 keeps it hidden.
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
        return "消息";
    }

}
