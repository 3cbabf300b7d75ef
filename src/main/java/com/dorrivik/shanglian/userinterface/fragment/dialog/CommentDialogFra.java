/*
 * Bottom-sheet dialog that lists the comments of one item, named by the "id" argument, and posts
 * new comments or replies to it. onCreateView binds the views, installs the load-more, editor and
 * keyboard listeners, then builds the adapter and fetches the list. onResume stretches the window
 * across the screen at the bottom. Tapping a comment or a nested reply stores its id in parentId,
 * so the next submission from the send button or the keyboard's done key is sent as a reply.
 * Hiding the keyboard clears parentId and the input. A successful post hides the keyboard,
 * broadcasts a DoDtEvent and reloads from page 1.
 */
package com.dorrivik.shanglian.userinterface.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.event.DoDtEvent;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.CommentAdapter;
import com.dorrivik.shanglian.util.AppUtil;
import com.dorrivik.shanglian.util.KeyboardStateObserver;
import com.dorrivik.shanglian.util.KeyboardUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;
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

public class CommentDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    Window window;

    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvComment)
    TextView tvComment;

    /**
     * Paging state: page is the last page requested and totalPage is the limit for loading more;
     * both start at 1.
     */
    private int page = 1;
    private int totalPage = 1;

    CommentAdapter adapter;
    List<DataList> dataListBeans;
    private String id;
    /**
     * Id of the comment being replied to; null means the next post is a top-level comment.
     */
    private String parentId;
    OnConfirmClick onConfirmClick;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the content view is set, because window features can only be requested
        // before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_comment_dialog, null);
        unbinder = ButterKnife.bind(this, frView);
        initView();
        // Requires arguments that hold an "id" string; without arguments, getArguments() returns
        // null.
        id = getArguments().getString("id");
        // Order matters: initView installs the listeners first, and initData needs id for its
        // first request.
        page = 1;
        initData();
        return frView;
    }

    /**
     * Returns this, so the setter can be chained while the dialog is created.
     */
    public CommentDialogFra setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    private void initView() {
        ivClose.setOnClickListener(this);
        tvComment.setOnClickListener(this);

        // Pull-to-refresh is turned off, so only loading more at the bottom reaches this listener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With page 1 and totalPage 1, the footer switches to "no more data" and no
                // request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page, reloads, and allows loading more again.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        // 监听软键盘完成键
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done key submits the same way as the send button, and returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The trimmed text decides whether to send, but the untrimmed text is posted,
                    // so "  hi " keeps its spaces.
                    if (!StringUtil.isEmpty(etComment.getText().toString().trim())) {
                        adddynamiccomment(etComment.getText().toString());
                    } else {
                        ToastUtil.show("请输入评论内容！");
                    }
                    return true;
                }
                return false;
            }
        });

        KeyboardStateObserver.getKeyboardStateObserver(getActivity()).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                // Closing the keyboard cancels a pending reply: parentId and the text are cleared
                // and the default hint is restored.
                parentId = null;
                etComment.setText("");
                etComment.setHint("输入您的评论内容");
            }
        });
    }

    private void initData() {
        xRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        dataListBeans = new ArrayList<>();
        adapter = new CommentAdapter(getContext(), dataListBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // A tapped top-level comment becomes the reply target, and the hint shows its
                // author's name.
                parentId = dataListBeans.get(position).id;
                tvComment.setText("回复");
                etComment.setHint("回复：" + dataListBeans.get(position).userName);
                etComment.requestFocus();
                // Opens the keyboard only when it is not already showing.
                if (!KeyboardUtil.isSoftShowing(getActivity()))
                    KeyboardUtil.showKeyboard(etComment);
            }

            @Override
            public void OnChildItemClick(int position, int childPosition) {
                // A nested reply is addressed by its own id, found through the parent row and the
                // child index.
                parentId = dataListBeans.get(position).children.get(childPosition).id;
                tvComment.setText("回复");
                etComment.setHint("回复：" + dataListBeans.get(position).children.get(childPosition).userName);
                etComment.requestFocus();
                if (!KeyboardUtil.isSoftShowing(getActivity()))
                    KeyboardUtil.showKeyboard(etComment);
            }
        });
        // Runs last, after the list and adapter exist, so the response has a list to fill.
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The request carries only the item id as its parameter.
        OkHttpHelper.getInstance().get(getContext(), Url.selectComment, map, new BaseCallback<ResultDataListBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failures and errors only end the loading indicators, and the current list stays
                // as it was.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages are appended to it.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null data field adds nothing, and an empty result hides the list view.
                if (resultBean.data != null)
                    dataListBeans.addAll(resultBean.data);
                if (dataListBeans.size() == 0) {
                    xRecyclerView.setVisibility(View.GONE);
                } else
                    xRecyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void adddynamiccomment(String content) {

        Map<String, Object> map = new HashMap<>();
        // parentId is sent only for replies; without it the server receives a top-level comment.
        if (parentId != null)
            map.put("parentId", parentId);
        map.put("id", id);
        map.put("content", content);

        OkHttpHelper.getInstance().post_json(getContext(), Url.comment, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                KeyboardUtil.hideKeyboard(etComment);//隐藏软键盘
                // Posts a DoDtEvent for this item on the default EventBus, so subscribers
                // elsewhere can react to the new comment.
                EventBus.getDefault().post(new DoDtEvent(id, 0));
                etComment.setText("");
                etComment.clearFocus();
                // Reloads from the first page so the new comment appears in the list.
                page = 1;
                getList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window settings are applied here because the dialog's window exists once the fragment
        // resumes.
        window = getDialog().getWindow();
        // 消除边距
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);// 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog to the bottom edge at full screen width, and the transparent
        // background above removes the default inset frame.
        lp.gravity = Gravity.BOTTOM;
        lp.width = AppUtil.getScreenWidth(getContext());// 宽度为屏幕宽度
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvComment:
                // Same check as the keyboard's done action, so both paths reject blank input with
                // the same toast.
                if (!StringUtil.isEmpty(etComment.getText().toString().trim())) {
                    adddynamiccomment(etComment.getText().toString());
                } else {
                    ToastUtil.show("请输入评论内容！");
                }
                break;
        }
    }

    /**
     * Callback stored through setOnConfirmClick, typed to receive a reply target id and comment
     * text.
     */
    public interface OnConfirmClick {
        void onConform(String parentId, String content);
    }

}
