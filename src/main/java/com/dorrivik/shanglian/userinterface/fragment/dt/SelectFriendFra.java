/*
 * Shows a friend list fetched from the server, lets the user toggle entries, and on confirm acts
 * on the selected friends according to the "type" argument. Type 1 posts a DoDtEvent, sends the
 * serialized "data" item to each selected friend through RongUtil and reports the share to the
 * server. Type 2 only sends the item to each friend, and any other type posts a SelectFriendEvent
 * carrying the selection. Every branch then finishes the host activity. The list is shared by the
 * adapter, the click handlers and the asynchronous friend-list request.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt;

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

import com.google.gson.Gson;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.BaseBean;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.event.DoDtEvent;
import com.dorrivik.shanglian.event.SelectFriendEvent;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.rongutils.RongUtil;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.SelectFriendAdapter;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectFriendFra extends CommentFragment {
	@BindView(R.id.etKeywords)
	EditText etKeywords;
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.tvConfirm)
	TextView tvConfirm;


	Unbinder unbinder;
	SelectFriendAdapter adapter;
	/**
	 * Same instance the adapter renders, so items added or toggled here appear after
	 * notifyDataSetChanged.
	 */
	List<DataList> list;
	List<DataList> selectList;

	int type;//1:分享 2：发送名片 其他：@
	DataList dataListBean;
	private String id;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_select_friend, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		initView();
		return rootView;
	}

	private void initView() {
		// getArguments() must be non-null; a missing "type" gives 0, which takes the
		// SelectFriendEvent branch.
		type = getArguments().getInt("type", 0);
		// Types 1 and 2 read this item on confirm, so callers using those types must pass "data".
		dataListBean = (DataList) getArguments().getSerializable("data");
		id = getArguments().getString("id");


		rv.setLayoutManager(new LinearLayoutManager(mContext));
		list = new ArrayList<>();
		selectList = new ArrayList<>();
		adapter = new SelectFriendAdapter(mContext, list);
		rv.setAdapter(adapter);

		adapter.setOnItemClickListener(new SelectFriendAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(int position) {
				// Flips the flag on the shared item; the full refresh redraws its selected state.
				list.get(position).isSelect = !list.get(position).isSelect;
				adapter.notifyDataSetChanged();
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the flagged items in list order, so the selection follows the server's
				// ordering.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isSelect) {
						selectList.add(list.get(i));
					}
				}
				if (type == 1) {//分享
					EventBus.getDefault().post(new DoDtEvent(dataListBean.id, 1));
					for (int i = 0; i < selectList.size(); i++) {//给单个好友发信息
						// Each friend receives the whole item as JSON, sent one by one by userId.
						RongUtil.sendCustomDtMessage(selectList.get(i).userId, new Gson().toJson(dataListBean));
					}
					// The server call is not awaited; the toast and finishSelf run straight away.
					share();
					ToastUtil.show("分享成功");
				} else if (type == 2) {//发送名片
					for (int i = 0; i < selectList.size(); i++) {//给单个好友发信息
						RongUtil.sendCustomUserMessage(selectList.get(i).userId, new Gson().toJson(dataListBean));
					}
					ToastUtil.show("分享成功");
				} else {//@
					EventBus.getDefault().post(new SelectFriendEvent(selectList));
				}

				// Runs for all three types, so the picker closes once any result is sent.
				act.finishSelf();
			}
		});
		// Called after the listeners are set, so rows that arrive later are already clickable.
		getFriendList();
	}

	//获取好友列表
	private void getFriendList() {
		Map<String, String> map = new HashMap<>();
		// With an id, the request sends it with selectType "1"; without one, only selectType "2"
		// is sent.
		if (id != null) {
			map.put("id", id);
			map.put("selectType", "1");
		} else {
			map.put("selectType", "2");
		}
		mOkHttpHelper.get(mContext, Url.friendList, map, new SpotsCallBack<ResultDataListBean>(mContext) {
			@Override
			public void onSuccess(Response response, ResultDataListBean resultDataListBean) {
				// A null data field leaves the list unchanged, and onError does nothing, so on
				// failure the list stays as it was.
				if (resultDataListBean.data!=null) {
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

	/**
	 * Reports the share of dataListBean.id to Url.saveShare; every callback is empty, so the
	 * outcome is ignored.
	 */
	private void share() {
		Map<String, String> map = new HashMap<>();
		map.put("id", dataListBean.id);
		OkHttpHelper.getInstance().get(getContext(), Url.saveShare, map, new BaseCallback<BaseBean>() {

			@Override
			public void onBeforeRequest(Request request) {

			}

			@Override
			public void onFailure(Request request, Exception e) {

			}

			@Override
			public void onResponse(Response response) {

			}

			@Override
			public void onSuccess(Response response, BaseBean resultBean) {

			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}
		});
	}
}
