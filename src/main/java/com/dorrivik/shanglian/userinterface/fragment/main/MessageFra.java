/*
 * Hosts the Rong IM conversation list inside this fragment and offers a popup menu of actions from
 * the ivMore icon. initView subscribes to EVT_UpdateRemark, attaches the click listener and then
 * calls setData. setData puts a ConversationListFragment into the container view as a child
 * fragment. Choosing a popup entry opens one of four screens through ActivitySwitcher.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.message.SelectSendFriendFra;
import com.dorrivik.shanglian.userinterface.fragment.system.UserScanFra;
import com.dorrivik.shanglian.userinterface.fragment.user.AddFriendFra;
import com.dorrivik.shanglian.userinterface.fragment.user.CreatGroupFra;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class MessageFra extends CachableFrg implements View.OnClickListener {

    private Context mContext;
    Unbinder unbinder;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void initView() {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_UpdateRemark);
        mContext = getContext();
        ivMore.setOnClickListener(this);
        setData();
    }

    private void setData() {
        ConversationListFragment fragment = new ConversationListFragment();
        // getActivity() is dereferenced here, so setData may run only while the fragment is
        // attached to an activity.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .build();
        fragment.setUri(uri);
        //设置 Fragment
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child fragment manager ties the list to this fragment's lifecycle. Using replace
        // instead of add means a repeated setData swaps the list rather than stacking a second
        // one, and commit only schedules the change.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_message;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMore:
                // Opens an attached list anchored to ivMore, placed below it and offset by 100
                // horizontally and -10 vertically.
                new XPopup.Builder(getActivity())
                        .watchView(ivMore)
                        .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                        .hasShadowBg(true) // 显示半透明背景
                        .offsetY(-10)
                        .offsetX(100)
                        .isCenterHorizontal(true)
                        .atView(ivMore)  // 依附于所点击的View
                        .asAttachList(new String[]{"创建群聊", "群发助手", "添加好友", "扫一扫"},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // position is the index into the label array above, so 0
                                        // to 3 map to the labels in order; reordering or adding
                                        // labels needs the cases changed to match.
                                        switch (position) {
                                            case 0:
                                                //创建群聊。
                                                ActivitySwitcher.startFragment(getActivity(), CreatGroupFra.class);
                                                break;
                                            case 1:
                                                //群发助手。
                                                ActivitySwitcher.startFragment(getActivity(), SelectSendFriendFra.class);
                                                break;
                                            case 2:
                                                //添加好友。
                                                ActivitySwitcher.startFragment(getActivity(), AddFriendFra.class);
                                                break;
                                            case 3:
                                                //扫一扫。
                                                ActivitySwitcher.startFragment(getActivity(), UserScanFra.class);
                                                break;
                                        }
                                    }
                                })
                        .show();
                break;

        }
    }
}
