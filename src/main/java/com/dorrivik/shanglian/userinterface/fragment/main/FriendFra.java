/*
 * Shows a friend list fetched from Url.friendList, plus the shortcuts around it. initView wires a
 * RecyclerView adapter over mDatas, the header views and pull-to-refresh. getFriendList refills
 * mDatas in place and toggles the empty-state view; it runs on every onResume and on each pull.
 * Row callbacks read mDatas by the adapter position, so the list and the rows on screen must stay
 * in the same order. Header taps share onClick, which picks a screen by view id, while the
 * add-friend icon has its own listener.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dorrivik.shanglian.entity.DataObjectBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.rongutils.RongUtil;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.main.adapter.UserFriendsAdapter;
import com.dorrivik.shanglian.userinterface.fragment.user.AddFriendFra;
import com.dorrivik.shanglian.userinterface.fragment.user.NewFriendsFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserBqFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserGroupFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserRmsjFra;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.widget.InputDialog;
import com.dorrivik.shanglian.widget.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class FriendFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.ivAddFriend)
    ImageView ivAddFriend;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.flNewFriend)
    FrameLayout flNewFriend;
    @BindView(R.id.tvQl)
    TextView tvQl;
    @BindView(R.id.tvBq)
    TextView tvBq;
    @BindView(R.id.tvRmsj)
    TextView tvRmsj;

    private Context mContext;
    /**
     * Backing list handed to the adapter; getFriendList clears and refills this same instance
     * rather than assigning a new one, and every row callback indexes it by position.
     */
    private List<DataList> mDatas;
    UserFriendsAdapter mAdapter;

    DataObjectBean dataObjectBean;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @Override
    protected void initView() {
        // Every view field used below comes from @BindView and is dereferenced directly, so
        // initView must run only after the layout has been bound.
        mContext = getContext();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));

         mDatas = new ArrayList<>();
          mAdapter = new UserFriendsAdapter(mContext, mDatas);
        mRv.setAdapter(mAdapter);
        // Row actions arrive with the adapter position. A head tap puts that row's userId in a
        // Bundle under "userId" and opens UserHomePageActivity. An item tap passes the same userId
        // and the row's nickName to RongUtil.startConversation.
        mAdapter.setOnItemClickListener(new UserFriendsAdapter.OnItemClickListener() {
            @Override
            public void OnHeadClick(int position) {
                //点击头像
                Bundle bundle =new Bundle();
                bundle.putString("userId",mDatas.get(position).userId);
                ActivitySwitcher.start(getActivity(), UserHomePageActivity.class,bundle);
            }

            @Override
            public void OnItemClick(int position) {
                //跳转到会话。
                RongUtil.startConversation(getContext(),mDatas.get(position).userId,mDatas.get(position).nickName);
            }

            @Override
            public void OnEditFriendNickname(int position) {
                //弹框修改备注
                new InputDialog(mContext, "修改备注", "请输入备注名称", new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String content) {

                    }
                }).show();
            }

            @Override
            public void OnDelete(int position) {
                //删除好友确认框
                new NormalDialog(mContext, "确定删除该好友吗？", "取消", "确定", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {

                    }
                }).show();
            }
        });

        // The add-friend icon bypasses onClick with its own listener, so adding R.id.ivAddFriend
        // to the switch below would change nothing.
        ivAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加好友
                ActivitySwitcher.startFragment(getActivity(), AddFriendFra.class);
            }
        });
        // Passing this and passing this::onClick route the same way, so all four header views end
        // up in the one switch in onClick.
        flNewFriend.setOnClickListener(this);
        tvQl.setOnClickListener(this::onClick);
        tvBq.setOnClickListener(this::onClick);
        tvRmsj.setOnClickListener(this::onClick);

        // Only pull-to-refresh is offered; load more stays disabled, and each pull reruns the full
        // fetch rather than appending a page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFriendList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * Requests the whole list in one call with selectType "2"; there is no paging, so every call
     * replaces the contents of mDatas entirely.
     */
    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("selectType", "2");
        mOkHttpHelper.get(mContext, Url.friendList, map, new BaseCallback<ResultDataListBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            // Every outcome except onBeforeRequest stops both the refresh and load-more
            // indicators, so the pull spinner ends whether the request fails, errors or succeeds.
            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
             refreshLayout.finishLoadMore();
             refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultDataListBean bean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Clearing first means a response with null data shows an empty list rather than
                // stale rows: for example, data null leaves mDatas at size 0, ListUtil.isEmpty is
                // true and llNoData becomes visible.
                mDatas.clear();
                if (bean.data != null) {
                  mDatas.addAll(bean.data);
                }
                if (ListUtil.isEmpty(mDatas)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                // Runs after the list is fully rebuilt and the empty view set, so the adapter
                // redraws from the new contents in one pass.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, in addition to pulls, so coming back from any screen opened
        // here reloads the list.
        getFriendList();
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_friend;
    }

    /**
     * Chooses the screen by the clicked view's id, and an id with no case does nothing.
     * flNewFriend, tvQl, tvBq and tvRmsj each open the fragment named in their case through
     * ActivitySwitcher.startFragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flNewFriend:
                //新的好友。
                ActivitySwitcher.startFragment(getActivity(), NewFriendsFra.class);
                break;
            case R.id.tvQl:
                //群聊
                ActivitySwitcher.startFragment(getActivity(), UserGroupFra.class);
                break;
            case R.id.tvBq:
                //标签。
                ActivitySwitcher.startFragment(getActivity(), UserBqFra.class);
                break;
            case R.id.tvRmsj:
                //人脉数据
                ActivitySwitcher.startFragment(getActivity(), UserRmsjFra.class);
                break;
        }
    }
}
