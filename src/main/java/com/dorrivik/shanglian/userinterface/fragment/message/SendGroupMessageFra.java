/*
 * Sends one typed text to each selected friend as a separate private chat message. The friends
 * arrive as a serialized ResultDataListBean under the key "bean" and are shown in a list. On send,
 * the same text goes to each friend's userId through RongIMClient. The success toast and the close
 * follow right after the sends are issued, without waiting for any result.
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

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.SelectedFriendAdapter;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发助手：同一段文字逐个私聊发给选中的好友
 */
public class SendGroupMessageFra extends CommentFragment {

    RecyclerView rv;
    EditText etContent;
    TextView tvSend;
    List<DataList> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_send_group_message, container, false);
        rv = rootView.findViewById(R.id.rv);
        etContent = rootView.findViewById(R.id.etContent);
        tvSend = rootView.findViewById(R.id.tvSend);

        // getArguments() must not be null, so this page needs arguments. A missing bean or null
        // data only leaves the list empty.
        ResultDataListBean bean = (ResultDataListBean) getArguments().getSerializable("bean");
        if (bean != null && bean.data != null) {
            list.addAll(bean.data);
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new SelectedFriendAdapter(mContext, list));

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etContent.getText().toString();
                // Text is checked before recipients. For example, empty text with friends selected
                // shows 请输入内容.
                if (StringUtil.isEmpty(text)) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                if (list.size() == 0) {
                    ToastUtil.show("请选择联系人");
                    return;
                }
                for (DataList friend : list) {
                    // One call per friend. Three friends give three separate private
                    // conversations, not a group chat.
                    RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, friend.userId, RongIMClient.TEXT_OBJECT_NAME, text);
                }
                // Shown once the loop has issued every send, whatever their outcome.
                ToastUtil.show("发送成功");
                act.finishSelf();
            }
        });
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "群发助手";
    }
}
