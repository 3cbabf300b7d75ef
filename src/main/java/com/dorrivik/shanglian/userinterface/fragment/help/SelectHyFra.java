/*
 * Lists industries from the server; tapping one posts a SelectHyEvent with that industry's name
 * and id, then closes the page. list holds the full rows and names holds the text shown, and the
 * two are kept in the same order so a tapped position finds its row.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.entity.SelectHyEvent;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择行业：点一行发出 SelectHyEvent 并关闭
 */
public class SelectHyFra extends CommentFragment {

    ListView lvIndustry;
    /**
     * Indexed by list position in the click handler, so it must stay in the same order as names.
     */
    List<DataList> list = new ArrayList<>();
    List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_hy, container, false);
        lvIndustry = rootView.findViewById(R.id.lvIndustry);
        // The adapter wraps names directly, so filling names and then notifying is all that is
        // needed to redraw.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        lvIndustry.setAdapter(adapter);
        lvIndustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and id come from the same row; for example, tapping row 0 sends
                // list.get(0).industryName and list.get(0).id.
                EventBus.getDefault().post(new SelectHyEvent(list.get(position).industryName, list.get(position).id));
                // The event is posted before the page closes; subscribers are reached through
                // EventBus, not through a result.
                act.finishSelf();
            }
        });
        findIndustry();
        return rootView;
    }

    private void findIndustry() {
        Map<String, String> map = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.findIndustry, map, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // When data is null the old rows stay in place, because the lists are cleared only
                // inside this check.
                if (resultBean.data != null) {
                    list.clear();
                    names.clear();
                    list.addAll(resultBean.data);
                    for (DataList bean : list) {
                        names.add(bean.industryName);
                    }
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
        return "选择行业";
    }
}
