/*
 * Manages friend tags: loads the tag list into lvTag, creates tags from an input dialog, and on a
 * tag tap loads that tag's friends into rvFriends. Adding friends goes out to SelectFriendFra and
 * comes back as a SelectFriendEvent, which saveFriendTag posts for the current tagId before
 * reloading that tag's friends. tagId is the shared state linking the tag tap, the add-friend flow
 * and the event handler.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.event.SelectFriendEvent;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.rongutils.RongUtil;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dt.SelectFriendFra;
import com.dorrivik.shanglian.userinterface.fragment.main.adapter.UserFriendsAdapter;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签：标签列表、新建标签，点一个标签在下面列出它的好友，并可选好友加进这个标签
 */
public class UserBqFra extends CommentFragment {

    TextView tvNewTag;
    TextView tvAddFriend;
    ListView lvTag;
    RecyclerView rvFriends;
    /**
     * Kept in step with tagNames by groupList: tagNames.get(i) is the label of tags.get(i), so one
     * ListView position indexes both.
     */
    List<DataList> tags = new ArrayList<>();
    /**
     * Backing list of tagAdapter; refilled in place so the ArrayAdapter keeps the same list.
     */
    List<String> tagNames = new ArrayList<>();
    ArrayAdapter<String> tagAdapter;
    List<DataList> friends = new ArrayList<>();
    UserFriendsAdapter friendsAdapter;
    /** 选中的标签 */
    String tagId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 收 SelectFriendFra 选好的好友；onDestroy 里注销
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_bq, container, false);
        tvNewTag = rootView.findViewById(R.id.tvNewTag);
        lvTag = rootView.findViewById(R.id.lvTag);
        rvFriends = rootView.findViewById(R.id.rvFriends);
        tvAddFriend = rootView.findViewById(R.id.tvAddFriend);

        tagAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, tagNames);
        lvTag.setAdapter(tagAdapter);
        lvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row sets tagId to tags.get(2).id and loads that tag's
                // friends; tvAddFriend is made visible only once a tag has been chosen.
                tagId = tags.get(position).id;
                tvAddFriend.setVisibility(View.VISIBLE);
                groupListFriends(tagId);
            }
        });
        // The friends picked in SelectFriendFra return through onEvent, which uses whatever tagId
        // is current when the event arrives.
        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 0：选好的好友通过 SelectFriendEvent 带回
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivitySwitcher.startFragment(act, SelectFriendFra.class, bundle);
            }
        });

        friendsAdapter = new UserFriendsAdapter(mContext, friends);
        friendsAdapter.setOnItemClickListener(new UserFriendsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                RongUtil.startConversation(mContext, friends.get(position).userId, friends.get(position).nickName);
            }

            // Editing a nickname and deleting do nothing on this screen; these adapter callbacks
            // are left empty.
            @Override
            public void OnEditFriendNickname(int position) {
            }

            @Override
            public void OnHeadClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", friends.get(position).userId);
                ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
            }

            @Override
            public void OnDelete(int position) {
            }
        });
        rvFriends.setLayoutManager(new LinearLayoutManager(mContext));
        rvFriends.setAdapter(friendsAdapter);

        tvNewTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes to newGroup, which rejects an empty name before any request.
                new InputDialog(mContext, "新建标签", "请输入标签名称", new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String content) {
                        newGroup(content);
                    }
                }).show();
            }
        });
        // The tag list loads once when the view is created; later reloads happen only after
        // newGroup succeeds.
        groupList();
        return rootView;
    }

    /**
     * Replaces both parallel lists from the response; a null data clears them. Tag labels come
     * from each entry's nickName field.
     */
    private void groupList() {
        Map<String, String> params = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.groupList, params, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                tags.clear();
                tagNames.clear();
                if (resultBean.data != null) {
                    tags.addAll(resultBean.data);
                }
                for (DataList bean : tags) {
                    tagNames.add(bean.nickName);
                }
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Posts the name as JSON; on success the whole tag list is fetched again instead of inserting
     * locally, so the new tag's id comes from the server.
     */
    private void newGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入标签名称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        mOkHttpHelper.post_json(mContext, Url.newGroup, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                groupList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Passes the tag id in the params map and refills friends in place; on error the friends
     * already shown stay.
     */
    private void groupListFriends(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.get(mContext, Url.groupListFriends, params, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                friends.clear();
                if (resultBean.data != null) {
                    friends.addAll(resultBean.data);
                }
                friendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectFriendEvent event) {
        // Example: an event carrying two friends sends a userIds list of their two userId values
        // for the current tagId.
        List<String> userIds = new ArrayList<>();
        for (DataList friend : event.list) {
            userIds.add(friend.userId);
        }
        saveFriendTag(tagId, userIds);
    }

    //打标签
    private void saveFriendTag(final String id, List<String> userIds) {
        // id is a final parameter captured by the callback, so the reload on success lists the tag
        // that was saved even if tagId changed while waiting.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // userIds goes in as a List, so the JSON body carries an array.
        params.put("userIds", userIds);
        mOkHttpHelper.post_json(mContext, Url.saveFriendTag, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                groupListFriends(id);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "标签";
    }
}
