/*
 * Shows a list of help questions fetched from the server and opens a web page for the one tapped.
 * initView builds the list, the adapter and the click handler around one shared list, then starts
 * the fetch. A successful fetch appends the returned items to that list and refreshes the adapter,
 * and a tap reads the item at that position to build the title and address passed to WebFra.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.WebFra;
import com.dorrivik.shanglian.userinterface.fragment.system.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class UserHelpFra extends CommentFragment {

    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;

    QuestionAdapter adapter;
    /**
     * The adapter holds this same list by reference, so results reach the screen by appending here
     * and then notifying.
     */
    List<DataList> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_help_system, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new QuestionAdapter(mContext, list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", list.get(position).questionTitle);
                // The item's id sits between fixed path segments to form the page address, and the
                // title and address are passed under the keys title and url.
                bundle.putString("url", Url.host("http://203.0.113.10") + "/appmanger/web/page/protocol/" + list.get(position).id + "/3");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
            }
        });
        // Called only after the adapter and listener exist, so results that arrive later can be
        // shown and tapped.
        usingHelp();
    }

    private void usingHelp() {
        HashMap<String, String> map = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.usingHelp, map, new SpotsCallBack<ResultDataListBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // A null data list leaves the screen empty, and an error adds nothing either.
                if (resultBean.data != null) {
                    list.addAll(resultBean.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }



    @Override
    public String getTitleName() {
        return "使用帮助";
    }
}
