/*
 * Shows incoming friend requests in a pull-to-refresh list and lets the user answer each one or
 * open the sender's profile. initView wires the refresh layout and adapter, then calls
 * autoRefresh, whose onRefresh resets page to 1 and calls getList. getList's callbacks stop both
 * spinners, clear the list on page 1, append the returned entries and toggle the empty view.
 * auditFriend sends the user's choice and, on success, refreshes the list again. Callbacks that
 * touch views check isAlive first, since onDestroyView unbinds them.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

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
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.user.adapter.NewFriendAdapter;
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
 * @description 新朋友
 */
public class NewFriendsFra extends CommentFragment {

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
    NewFriendAdapter adapter;
    /**
     * Current page; reset to 1 on refresh and increased by load-more only while it is below
     * totalPage.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Backing list shared with the adapter; each change must be followed by notifyDataSetChanged.
     */
    private List<DataList> listBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        tvNoData.setText("暂时没有新朋友请求");
        listBeans = new ArrayList<>();
        adapter = new NewFriendAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once page reaches totalPage, load-more marks the end instead of sending a
                // request; onRefresh clears that mark.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                ++page;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Re-enables load-more after an earlier end mark; it runs right after getList
                // starts, before the answer arrives.
                refreshLayout.setNoMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new NewFriendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle=new Bundle();
                // An item tap opens the requester's profile, passing its userId.
                bundle.putString("userId",listBeans.get(position).userId);
                ActivitySwitcher.start(mContext, UserHomePageActivity.class,bundle);
            }

            @Override
            public void OnTyClick(int position) {
                // OnTyClick sends optionType 1 and OnJjClick sends 2, both for the row at the
                // given position.
                auditFriend(position,"1");
            }

            @Override
            public void OnJjClick(int position) {
                auditFriend(position,"2");
            }
        });
        recyclerView.setAdapter(adapter);

        // autoRefresh triggers onRefresh, which sends the first request.
        refreshLayout.autoRefresh();
    }

    private void getList() {

        HashMap<String, String> map = new HashMap<>();

        mOkHttpHelper.get(mContext, Url.friendApplication, map, new BaseCallback<ResultDataListBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // An answer that comes after the screen has gone finds no views to update.
                if (!isAlive()) {
                    return;
                }
                // Both spinners are stopped because the request may have come from either refresh
                // or load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultDataListBean rb) {
                if (!isAlive()) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list: clear first, then append; later pages only append. For
                // example, a refresh with 3 rows shown and 2 returned leaves 2 rows.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (rb.data != null) {
                    listBeans.addAll(rb.data);
                }
                // The empty view shows only when no rows remain after appending.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (!isAlive()) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void auditFriend(int position,String optionType) {
        Map<String, String> map = new HashMap<>();
        // Sends the request record's id, not the userId used to open the profile.
        map.put("id", listBeans.get(position).id);
        map.put("optionType", optionType);
        mOkHttpHelper.get(mContext, Url.operatingFriend, map,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean rb) {
                        if (!isAlive()) {
                            return;
                        }
                        // Reloads from page 1 so the handled request shows its new state.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view fields; callbacks that arrive later check isAlive
        // first.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "新朋友";
    }

}
