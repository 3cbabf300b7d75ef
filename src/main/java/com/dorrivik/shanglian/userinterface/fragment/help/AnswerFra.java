/*
 * Posts a typed answer to one help post. The post id arrives in the fragment arguments under "id".
 * The send view checks that the text box is not empty, and replySeekHelp then posts the id and the
 * text as JSON. On success it shows a toast and closes the hosting screen through
 * act.finishSelf(), which returns the user to the screen that opened this one.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 求助——回答
 */
public class AnswerFra extends CommentFragment {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvPush)
    TextView tvPush;
    Unbinder unbinder;
    /**
     * Help-post id read from the arguments in initView and sent unchanged as the "id" field of the
     * reply.
     */
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_answer, container, false);
        // Binding has to happen before initView, because initView uses etContent and tvPush.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        id = getArguments().getString("id");
        tvPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty is true for both null and zero-length text, so an empty box shows a
                // prompt and sends no request; text made only of spaces still passes.
                if (TextUtils.isEmpty(etContent.getText())) {
                    ToastUtil.show("请输入回答内容");
                    return;
                }
                replySeekHelp();
            }
        });
    }

    private void replySeekHelp() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", etContent.getText().toString());
        // Sends the map as a JSON body rather than as query parameters; the empty onError leaves
        // the screen open with the typed text kept.
        mOkHttpHelper.post_json(getContext(), Url.replySeekHelp, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        ToastUtil.show("回复成功");
                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    @Override
    public String getTitleName() {
        return "回答";
    }

}
