/*
 * Shows VIP welfare categories in one list and, after a row is tapped, that category's
 * second-level items in a second list. The first request fills list and names together, and the
 * tap handler relies on both lists having the same order. Each tap sends a request by the row's id
 * and replaces the whole second list with the reply.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * VIP福利：福利分类，点一行在下面列出它的二级福利
 */
public class VipFuLiAct extends BaseAct {

    ListView lvWelfare;
    ListView lvSecond;
    /**
     * Keeps the full rows so a tapped position can be turned back into its id; names holds only
     * the text shown for each row.
     */
    List<DataList> list = new ArrayList<>();
    List<String> names = new ArrayList<>();
    /**
     * Backs the second list; it is emptied and refilled after each tapped category's reply.
     */
    List<String> secondNames = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> secondAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vip_fuli);
        ((TextView) findViewById(R.id.tvTitle)).setText("VIP福利");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvWelfare = findViewById(R.id.lvWelfare);
        lvSecond = findViewById(R.id.lvSecond);
        // Each adapter wraps its list directly, so changing the list and then calling
        // notifyDataSetChanged is enough to redraw it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        secondAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, secondNames);
        lvWelfare.setAdapter(adapter);
        lvSecond.setAdapter(secondAdapter);
        lvWelfare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into list because names was built from list in the
                // same order; for example, row 2 on screen is list.get(2).
                querySecondWelfare(list.get(position).id);
            }
        });
        queryWelfare();
    }

    private void queryWelfare() {
        Map<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().get(this, Url.queryWelfare, params, new SpotsCallBack<ResultDataListBean>(this) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // Both lists are cleared even when data is null, so a null reply leaves the first
                // list empty instead of showing old rows.
                list.clear();
                names.clear();
                if (resultBean.data != null) {
                    list.addAll(resultBean.data);
                }
                // names is rebuilt from list item by item, which keeps every index the same in
                // both lists.
                for (DataList bean : list) {
                    names.add(bean.content);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void querySecondWelfare(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpHelper.getInstance().get(this, Url.querySecondWelfare, params, new SpotsCallBack<ResultDataListBean>(this) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // The previous category's items are dropped first, so only the latest reply is
                // shown.
                secondNames.clear();
                if (resultBean.data != null) {
                    for (DataList bean : resultBean.data) {
                        secondNames.add(bean.content);
                    }
                }
                secondAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
