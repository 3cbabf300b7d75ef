/*
 * Shows one paged list of wallet detail records, filtered by the "tradType" argument, with
 * pull-to-refresh and load-more. initView builds the list and adapter, hooks up the refresh layout
 * and starts the first load. Both refresh and load-more go through getList, which sends the
 * current page and tradType. Its callback merges the reply into the list the adapter holds,
 * updates totalPage from the server's total and shows or hides the empty view. The listener and
 * the callback share page and totalPage.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.user.adapter.WalletMxAdapter;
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

//明细
public class UserWalletMxListFra extends CachableFrg {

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


    WalletMxAdapter adapter;
    /**
     * The same list instance the adapter holds; it is cleared and refilled in place and is never
     * replaced.
     */
    private List<DataList> listBeans;


    private String tradType;
    private int page = 1;
    /**
     * Starts at 1, so load-more is refused until a reply reports a larger total.
     */
    private int totalPage = 1;


    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }


    @Override
    protected void initView() {

        tradType = getArguments().getString("tradType");

        listBeans = new ArrayList<>();
        adapter = new WalletMxAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, once page 3 has loaded, the next pull only marks the
                // end and sends no request.
                if (page >= totalPage) {//已加载完毕
                    refreshLayout.setNoMoreData(true);
                } else {
                    // page is raised before the request and lowered again on failure, so a failed
                    // page is asked for on the next pull.
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and reopens load-more after an earlier end
                // marker closed it.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);

            }
        });
        recyclerView.setAdapter(adapter);

        // Fires onRefresh, which sends the first request.
        refreshLayout.autoRefresh();

    }


    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("tradType", tradType);
        map.put("page", page + "");

        mOkHttpHelper.get(getContext(), Url.findCommissonDetail, map, new BaseCallback<ResultBean>() {


            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures take the same error path, with no response and code 0.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty total keeps the previous totalPage; a value such as "5" allows pages up
                // to 5.
                if (!StringUtil.isEmpty(resultBean.data.total)) {
                    totalPage = Integer.parseInt(resultBean.data.total);
                }

                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A first page replaces the list; later pages are appended to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A reply without rows adds nothing, so an empty first page leaves the list empty
                // and shows the no-data view.
                if (resultBean.data.data != null) {
                    listBeans.addAll(resultBean.data.data);
                }
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Example: if the request for page 2 fails, page goes back to 1; a failed page 1
                // is left as it is.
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


}
