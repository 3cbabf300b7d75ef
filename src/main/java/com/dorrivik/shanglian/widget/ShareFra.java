/*
 * A share menu docked to the bottom, built as a DialogFragment. A caller sets either a post or a
 * user's card data through chained setters, then shows it. The friend button opens SelectFriendFra
 * with a type code and a Serializable payload. The copy button puts a share link on the clipboard.
 * Whichever button is tapped, the dialog closes at the end of the click.
 */
package com.dorrivik.shanglian.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.dt.SelectFriendFra;
import com.dorrivik.shanglian.util.ToastUtil;

/**
 * 底部分享框：分享帖子（setDtData）或个人名片（setUserData）给好友，或复制链接。
 */
public class ShareFra extends DialogFragment implements View.OnClickListener {

    /**
     * 调用方传入的类型（帖子传 0，名片传 1），只保存。
     */
    private int type;
    /**
     * 分享的帖子；为 null 时分享的是名片。
     */
    private DataList dtData;
    /**
     * These three fields make up the card shared when no post is set.
     */
    private String headImg;
    private String nickName;
    private String userId;

    /**
     * Sets the post to share; when a post is set, it is shared instead of any user data.
     */
    public ShareFra setDtData(int type, DataList dtData) {
        this.type = type;
        this.dtData = dtData;
        return this;
    }

    /**
     * Sets the card fields; these are used only while dtData is null.
     */
    public ShareFra setUserData(int type, String headImg, String nickName, String userId) {
        this.type = type;
        this.headImg = headImg;
        this.nickName = nickName;
        this.userId = userId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks for no title before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.tvFriend).setOnClickListener(this);
        view.findViewById(R.id.tvCopy).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 贴底、占满屏宽
        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own background show with no dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFriend:
                // SelectFriendFra 的 type：1 分享帖子，2 发送名片；"data" 随消息发出（不传 "id"：选的是全部好友）
                Bundle bundle = new Bundle();
                // The choice between post and card rests only on whether dtData is null, not on
                // type.
                if (dtData != null) {
                    bundle.putInt("type", 1);
                    bundle.putSerializable("data", dtData);
                } else {
                    // The card is sent as a new DataList holding just the user id, avatar and
                    // nickname.
                    DataList card = new DataList();
                    card.userId = userId;
                    card.headImg = headImg;
                    card.nickName = nickName;
                    bundle.putInt("type", 2);
                    bundle.putSerializable("data", card);
                }
                // Opens friend selection with the bundle; the dismiss below then closes this menu.
                ActivitySwitcher.startFragment(getActivity(), SelectFriendFra.class, bundle);
                break;
            case R.id.tvCopy:
                // A post link adds "?id=" and the post id to SHAREDTURL; a card link appends the
                // user id straight to SHAREUSERURL.
                String url = dtData != null ? Url.SHAREDTURL + "?id=" + dtData.id : Url.SHAREUSERURL + userId;
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("url", url));
                // ToastUtil needs no context here, because it was initialised at startup.
                ToastUtil.show("复制成功");
                break;
        }
        // Reached for every button, tvCancel included, since it matches no case.
        dismiss();
    }
}
