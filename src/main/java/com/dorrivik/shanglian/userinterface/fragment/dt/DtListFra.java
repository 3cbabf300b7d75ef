/*
 * Shows a paged list of posts fetched from Url.selectDynamic, filtered by the selectType string
 * passed in the fragment arguments. Pull-to-refresh resets page to 1 and replaces listBeans, while
 * load-more requests the next page until page reaches totalPage. Both flows share the page
 * counter, which the response callback reads to decide between clearing and appending. Item clicks
 * open a comment dialog, the user home page, a like request or a share sheet, and DoDtEvent
 * messages from EventBus bump comment or share counts in place. onResume starts a refresh, so the
 * list reloads from page 1 on each resume.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt;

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
import com.dorrivik.shanglian.event.DoDtEvent;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.dialog.CommentDialogFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.DtAdapter;
import com.dorrivik.shanglian.util.StringUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DtListFra extends CachableFrg {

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


    /**
     * Page to request next, starting at 1, raised by load-more and reset by refresh.
     */
    private int page = 1;
    /**
     * Last page number, taken from data.total, at which onLoadMore stops; for example, total "3"
     * with page 3 marks no more data and sends no request.
     */
    private int totalPage = 1;

    /**
     * Passed to the adapter, and the click callbacks index it by adapter position.
     */
    List<DataList> listBeans;
    DtAdapter adapter;
    CommentDialogFra commentDialogFra;

    private String selectType;

    @Override
    protected void initView() {
        // The EventBus registration is what routes DoDtEvent to onEvent below; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // getArguments() must be non-null here; DtFra sets this key on both of its tabs.
        selectType = getArguments().getString("selectType");
        
        listBeans = new ArrayList<>();
        adapter = new DtAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                // Raised before the request, and onError lowers it again if the page fails to
                // load.
                page = page + 1;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getList();

                // Clears a no-more-data state left by an earlier load-more so that paging works
                // again after a refresh.
                refreshlayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {     //动态详情
                commentDialogFra = new CommentDialogFra();
                Bundle bundle = new Bundle();
                // The position comes from the adapter built on listBeans, so it indexes the same
                // item.
                bundle.putString("id", listBeans.get(position).id);
                commentDialogFra.setArguments(bundle);
                commentDialogFra.show(getFragmentManager(), "Menu");
            }

            @Override
            public void OnHeadClick(int position) {
                //用户主页
                Bundle bundle = new Bundle();
                bundle.putString("userId", listBeans.get(position).userId);
                ActivitySwitcher.start(getActivity(), UserHomePageActivity.class, bundle);
            }

            @Override
            public void OnZanClick(int position) {
                give(position);
            }

            @Override
            public void OnShareClick(int position) {
                ShareFra shareFra = new ShareFra();
                shareFra.setDtData(0, listBeans.get(position));
                shareFra.show(getActivity().getSupportFragmentManager(), "Menu");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh above, so each resume reloads page 1 and replaces the list.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("selectType", selectType);
        maps.put("page", page + "");
        mOkHttpHelper.get(getContext(), Url.selectDynamic, maps, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Routes transport failures into onError so that they also roll back page and stop
                // the indicators.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // If data is null, the list, the no-data view and totalPage are all left as they
                // were.
                if (resultBean.data != null) {
                    if (!StringUtil.isEmpty(resultBean.data.total)) {
                        // An empty total leaves the previous totalPage in place.
                        totalPage = Integer.parseInt(resultBean.data.total);
                    }
                    // Page 1 means a refresh, so old items are dropped before the new ones are
                    // appended; any later page only appends.
                    if (page == 1) {
                        listBeans.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (null != resultBean.data.data) {
                        listBeans.addAll(resultBean.data.data);
                    }
                    adapter.notifyDataSetChanged();

                    // Swaps in the no-data placeholder when nothing is left to show, for example
                    // after a refresh that returns an empty data list.
                    if (listBeans.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }
               }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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



    /**
     * Sends a like request for one item and, on success, flips its give flag and moves likes by
     * one locally instead of reloading. For example, likes "5" with give false becomes give true
     * and likes "6", and a second call goes back to "5". On failure the item is left unchanged.
     */
    private void give(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", listBeans.get(position).id);
        map.put("giveType", "1");
        mOkHttpHelper.get(getContext(), Url.give, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                int likes = Integer.parseInt(listBeans.get(position).likes);
                listBeans.get(position).give = !listBeans.get(position).give;
                if (listBeans.get(position).give) {
                    likes = likes + 1;
                } else {
                    likes = likes - 1;
                }
                listBeans.get(position).likes = likes + "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where adapter notifications have to run. Type 0 adds one to
     * comments, and any other type adds one to shareVolume, for every loaded item whose id equals
     * event.id; for example, comments "4" becomes "5". Items that are not yet loaded are not
     * affected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoDtEvent event){
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).id.equals(event.id)){
                if (event.type ==0){
                    int commentCount = Integer.parseInt(listBeans.get(i).comments);
                    commentCount = commentCount + 1;
                    listBeans.get(i).comments = commentCount+"";
                }else {
                    int shareVolume = Integer.parseInt(listBeans.get(i).shareVolume);
                    shareVolume = shareVolume + 1;
                    listBeans.get(i).shareVolume = shareVolume+"";
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


}
