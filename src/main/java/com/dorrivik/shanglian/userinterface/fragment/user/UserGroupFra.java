/*
 * Shows the user's group chats as a plain list of nicknames and opens a group conversation when a
 * row is tapped. onCreateView binds an ArrayAdapter over names and sends one GET for the group
 * list. The success callback refills list and names together, so entry i of names always belongs
 * to entry i of list, and the click handler depends on that. The empty-state text appears when the
 * reply holds no groups.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.rongutils.RongUtil;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 群聊列表：点一行进入群聊
 */
public class UserGroupFra extends CommentFragment {

    ListView lvGroup;
    TextView tvNoData;
    /**
     * Holds the full group entries. names is the adapter's backing list and is kept in the same
     * order.
     */
    List<DataList> list = new ArrayList<>();
    List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_group, container, false);
        lvGroup = rootView.findViewById(R.id.lvGroup);
        tvNoData = rootView.findViewById(R.id.tvNoData);
        // The adapter wraps names itself, so later loads change names in place and call
        // notifyDataSetChanged instead of building a new adapter.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        lvGroup.setAdapter(adapter);
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly. This works because list and names are filled
                // from the same data in the same order.
                RongUtil.startGroupConversation(mContext, list.get(position).id, list.get(position).nickName);
            }
        });
        groupChatList();
        return rootView;
    }

    private void groupChatList() {
        Map<String, String> params = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.groupChatList, params, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // Both lists are cleared first so a repeated load replaces the rows instead of
                // appending. When data is null both stay empty and the no-data text shows.
                list.clear();
                names.clear();
                if (resultBean.data != null) {
                    list.addAll(resultBean.data);
                }
                for (DataList bean : list) {
                    names.add(bean.nickName);
                }
                tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "群聊";
    }
}
