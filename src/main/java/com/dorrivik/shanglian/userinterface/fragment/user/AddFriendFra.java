/*
 * Searches users by one keyword and lists the matches with SearchResultAdapter; tapping a result
 * opens UserHomePageActivity for that userId. search posts the keyword as JSON to Url.search, and
 * its success callback refills listBeans, the list the adapter shares, before toggling the
 * empty-state text.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.search.adapter.SearchResultAdapter;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 添加好友：按手机号或姓名搜索
 */
public class AddFriendFra extends CommentFragment {

    EditText etKeyword;
    TextView tvSearch;
    TextView tvNoData;
    RecyclerView rv;
    SearchResultAdapter adapter;
    /**
     * Shared with the adapter; only cleared and refilled in place, so the adapter keeps reading
     * the same list.
     */
    List<DataList> listBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_friend, container, false);
        etKeyword = rootView.findViewById(R.id.etKeyword);
        tvSearch = rootView.findViewById(R.id.tvSearch);
        tvNoData = rootView.findViewById(R.id.tvNoData);
        rv = rootView.findViewById(R.id.rv);
        adapter = new SearchResultAdapter(mContext, listBeans);
        // Reads userId from listBeans at tap time, so it reflects the list as last refreshed.
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("userId", listBeans.get(position).userId);
            ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return rootView;
    }

    private void search() {
        // Stops before any request when the field has no text.
        if (TextUtils.isEmpty(etKeyword.getText())) {
            ToastUtil.show("请输入手机号或姓名");
            return;
        }
        String keyword = etKeyword.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        // 全是数字按手机号搜，否则按姓名
        if (keyword.matches("\\d+")) {
            params.put("phone", keyword);
        } else {
            params.put("name", keyword);
        }
        mOkHttpHelper.post_json(mContext, Url.search, params, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // The clear happens even when data is null, so a response without data empties the
                // list and shows tvNoData.
                listBeans.clear();
                if (resultBean.data != null) {
                    listBeans.addAll(resultBean.data);
                }
                tvNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            // On error the previous results stay on screen unchanged.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "添加好友";
    }
}
