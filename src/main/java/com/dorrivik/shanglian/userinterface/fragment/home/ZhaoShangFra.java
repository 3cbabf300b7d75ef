/*
 * Loads a list of types from the server and shows them as a single-choice list, with a text box
 * and a submit button. queryAttractInvestment fills two parallel lists: list holds the server
 * entries and names holds each entry's content for display. The row index in the list view
 * therefore indexes list too. saveAttract sends the checked entry's id with the typed text, and on
 * success closes the host activity.
 */
package com.dorrivik.shanglian.userinterface.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 广告展示（招商）：选一个类型，写内容，提交
 */
public class ZhaoShangFra extends CommentFragment {

    ListView lvType;
    EditText etContent;
    TextView tvSubmit;
    /**
     * Entries from the server. Position i here is row i in names and in the list view.
     */
    List<DataList> list = new ArrayList<>();
    /**
     * Display texts read by the adapter. The list is changed in place so the adapter's reference
     * stays valid.
     */
    List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zhao_shang, container, false);
        lvType = rootView.findViewById(R.id.lvType);
        etContent = rootView.findViewById(R.id.etContent);
        tvSubmit = rootView.findViewById(R.id.tvSubmit);
        // The single-choice row layout, together with CHOICE_MODE_SINGLE below, lets the list view
        // track one checked position.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names);
        lvType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvType.setAdapter(adapter);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAttract();
            }
        });
        // Starts when the view is created. Until the reply arrives the list is empty, and nothing
        // can be checked.
        queryAttractInvestment();
        return rootView;
    }

    private void queryAttractInvestment() {
        Map<String, String> params = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.queryAttractInvestment, params, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // Both lists are cleared and refilled together so their indexes stay aligned. If
                // data is null, both end up empty.
                list.clear();
                names.clear();
                if (resultBean.data != null) {
                    list.addAll(resultBean.data);
                }
                for (DataList bean : list) {
                    names.add(bean.content);
                }
                // Needed because names was changed behind the adapter's back.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void saveAttract() {
        // Returns INVALID_POSITION when no row is checked, for example before the types have
        // loaded.
        int position = lvType.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            ToastUtil.show("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtil.show("请输入内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Works because names was built from list in the same order. For example, checking the
        // third row sends list.get(2).id.
        params.put("type", list.get(position).id);
        params.put("content", etContent.getText().toString());
        mOkHttpHelper.post_json(mContext, Url.saveAttract, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("提交成功");
                // The page closes only on success. The onError body is empty, so after a failure
                // the page stays with the input kept.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "广告展示";
    }
}
