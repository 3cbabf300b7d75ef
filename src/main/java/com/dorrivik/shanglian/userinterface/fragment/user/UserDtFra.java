/*
 * Shows the user's own posts from Url.findDynamic in a pull-to-refresh list without paging, and
 * handles the adapter's actions: detail dialog, opening a poster's home page, like toggling,
 * sharing and deleting. listBeans is shared with UserDtAdapter and changed in place; showList
 * keeps llNoData in step with its size after each load or delete.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dialog.CommentDialogFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.UserDtAdapter;
import com.dorrivik.shanglian.widget.ShareFra;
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
 * 我的动态：可删除
 */
public class UserDtFra extends CommentFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    TextView tvNoData;
    UserDtAdapter adapter;
    /**
     * Shared with the adapter; only cleared, refilled or edited in place.
     */
    List<DataList> listBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.xRecyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        llNoData = rootView.findViewById(R.id.llNoData);
        tvNoData = rootView.findViewById(R.id.tvNoData);
        // Replaces the shared layout's empty-state text for this screen.
        tvNoData.setText("还没有发布动态");

        adapter = new UserDtAdapter(mContext, listBeans);
        adapter.setOnItemClickListener(new UserDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {     //动态详情
                CommentDialogFra commentDialogFra = new CommentDialogFra();
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).id);
                commentDialogFra.setArguments(bundle);
                // The detail dialog gets only the post id in its arguments and is shown through
                // getFragmentManager, while the share sheet uses the activity's support fragment
                // manager.
                commentDialogFra.show(getFragmentManager(), "Menu");
            }

            @Override
            public void OnHeadClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", listBeans.get(position).userId);
                ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
            }

            @Override
            public void OnZanClick(int position) {
                give(position);
            }

            @Override
            public void OnShareClick(int position) {
                ShareFra shareFra = new ShareFra();
                shareFra.setDtData(0, listBeans.get(position));
                shareFra.show(act.getSupportFragmentManager(), "Menu");
            }

            @Override
            public void OnDeleteClick(int position) {
                delete(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // Load-more is disabled, so onLoadMore stays empty and only a pull-to-refresh calls
        // getList.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        // First load on view creation, without waiting for a pull.
        getList();
        return rootView;
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.findDynamic, params, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // finishRefresh is called in the success, failure and error callbacks, so the
                // refresh indicator is stopped on each of them.
                refreshLayout.finishRefresh();
                listBeans.clear();
                if (resultBean.data != null) {
                    listBeans.addAll(resultBean.data);
                }
                showList();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // super keeps SpotsCallBack's own failure handling before the indicator is
                // stopped.
                super.onFailure(request, e);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void showList() {
        llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除动态
     */
    private void delete(final int position) {
        // The bean is captured before the request and removed by reference on success rather than
        // by index, so a refresh that reorders or replaces the list meanwhile cannot remove a
        // different post.
        final DataList bean = listBeans.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.id);
        mOkHttpHelper.get(mContext, Url.deleteComment, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                listBeans.remove(bean);
                showList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    private void give(final int position) {
        // Example: likes "5" with give false; on success give becomes true and likes "6", and a
        // second successful call sets give false and likes "5". likes is parsed with
        // Integer.parseInt, so it must hold a decimal integer.
        final DataList bean = listBeans.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.id);
        // The same request with giveType "1" is sent for like and unlike; the local state flips
        // only after the server reports success.
        map.put("giveType", "1");
        mOkHttpHelper.get(mContext, Url.give, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                int likes = Integer.parseInt(bean.likes);
                bean.give = !bean.give;
                bean.likes = (bean.give ? likes + 1 : likes - 1) + "";
                // The whole list is redrawn because the callback holds the bean, not a stable
                // position.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的动态";
    }
}
