/*
 * Lets the user tick several friends and go on to SendGroupMessageFra with the chosen ones. The
 * friend list is fetched once when the view is created and kept in list, where each DataList
 * carries its own isSelect flag. Row taps toggle that flag, and the nav bar's right button sets it
 * on every row. Confirm gathers the flagged rows into selectList, wraps them in a
 * ResultDataListBean under "bean", starts the next screen and finishes this activity.
 */
package com.dorrivik.shanglian.userinterface.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.SelectFriendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 多选联系人
 */
public class SelectSendFriendFra extends CommentFragment implements NaviRightListener {

    @BindView(R.id.etKeywords)
    EditText etKeywords;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;
    /**
     * list holds every fetched friend and its selection state; selectList is filled only when
     * confirm is tapped.
     */
    List<DataList> list, selectList;
    SelectFriendAdapter adapter;

    /**
     * 获取view
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_friend, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        adapter = new SelectFriendAdapter(mContext, list);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new SelectFriendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Selection lives on the DataList objects themselves, so it stays with each friend
                // after a rebind.
                list.get(position).isSelect = !list.get(position).isSelect;
                adapter.notifyDataSetChanged();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected rows in list order; e.g. with rows 0 and 2 ticked,
                // selectList gets [row0, row2].
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        selectList.add(list.get(i));
                    }
                }
                Bundle bundle = new Bundle();
                // Wrapped in ResultDataListBean so the list can travel through the Bundle as one
                // Serializable.
                ResultDataListBean selectFriendListBean = new ResultDataListBean();
                selectFriendListBean.data = selectList;
                bundle.putSerializable("bean", selectFriendListBean);
                ActivitySwitcher.startFragment(act, SendGroupMessageFra.class, bundle);
                // Finishes the current activity after starting the next one, so Back does not
                // return to the selection screen.
                act.finishSelf();
            }
        });

        // Runs after the adapter and listeners are set, so rows arriving from the request show at
        // once.
        getFriendList();
    }

    /**
     * 获取好友列表
     */
    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("selectType", "2");
        mOkHttpHelper.get(mContext, Url.friendList, map, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultDataListBean) {

                if (resultDataListBean.data != null) {
                    // Appends to the existing list instead of replacing it, relying on initView
                    // running once per view.
                    list.addAll(resultDataListBean.data);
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
        return "选择联系人";
    }

    @Override
    public void onRightClicked(View v) {
        // 全选：每一行都选中
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int rightText() {
        // String resource shown on the navigation bar's right button that triggers onRightClicked.
        return R.string.select_all;
    }
}
