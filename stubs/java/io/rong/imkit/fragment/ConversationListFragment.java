// Stand-in for RongCloud IMKit (not served on Maven): the conversation list of the in-memory IM
// stand-in, built in code: one row per conversation that has messages (title + last message), a
// tap opens it. The types shown are the query parameter names of the uri (all when none).
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<Conversation> rows = new ArrayList<>();
    private BaseAdapter adapter;

    public ConversationListFragment() {
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView listView = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                Conversation conversation = rows.get(position);
                Message last = conversation.getLatestMessage();
                ((TextView) view.findViewById(android.R.id.text1)).setText(conversation.getConversationTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(last == null ? "" : last.getContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = rows.get(position);
                RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                        conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        Set<String> types = uri == null ? null : uri.getQueryParameterNames();
        rows.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            boolean typeShown = types == null || types.isEmpty() || types.contains(conversation.getConversationType().getName());
            if (typeShown && conversation.getLatestMessage() != null) {
                rows.add(conversation);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
