/*
 * Shows system messages in a list loaded once when the view opens. onCreateView turns off
 * pull-to-refresh and load-more on the shared list layout, binds SysMessageAdapter to the list
 * field, and calls getList. On success, getList refills that list in place and shows or hides the
 * empty-state view. The adapter holds the same list object, which is why it is cleared and
 * refilled rather than replaced.
 */
package com.dorrivik.shanglian.userinterface.fragment.message;

import android.content.Context;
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
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 系统消息
 */
public class SystemMessageFra extends CommentFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    /**
     * Shared with the adapter. Change its contents, never the reference.
     */
    List<DataList> list = new ArrayList<>();
    SysMessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A generic list layout. Its recycler view id is xRecyclerView.
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.xRecyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        llNoData = rootView.findViewById(R.id.llNoData);
        // 一次取全部，不分页
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Built before getList runs, so the success callback can always notify it.
        adapter = new SysMessageAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        getList();
        return rootView;
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // The request sends no parameters.
        mOkHttpHelper.get(mContext, Url.findSysMessage, map, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // Clearing first means a reply with null data shows an empty list and the no-data
                // view.
                list.clear();
                if (resultBean.data != null) {
                    list.addAll(resultBean.data);
                }
                adapter.notifyDataSetChanged();
                // Evaluated after refilling. For example, zero messages shows llNoData and one or
                // more hides it.
                llNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            // On error, the list and the no-data view stay as they were.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "系统消息";
    }

    /**
     * 一行：内容 + 时间
     */
    static class SysMessageAdapter extends RecyclerView.Adapter<SysMessageAdapter.ViewHolder> {
        private Context context;
        /**
         * The same object as the fragment's list, so notifyDataSetChanged sees each refill.
         */
        private List<DataList> listBeans;

        SysMessageAdapter(Context context, List<DataList> listBeans) {
            this.context = context;
            this.listBeans = listBeans;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sys_message, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Content and time are shown as received, with no formatting.
            holder.tvContent.setText(listBeans.get(position).content);
            holder.tvCreateTime.setText(listBeans.get(position).createTime);
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        /**
         * Static, so it holds no reference to the adapter.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;
            TextView tvCreateTime;

            ViewHolder(View view) {
                super(view);
                tvContent = view.findViewById(R.id.tvContent);
                tvCreateTime = view.findViewById(R.id.tvCreateTime);
            }
        }
    }
}
