/*
 * Lets the user pick friends, builds a grid avatar from their pictures, and creates a group chat
 * with them. Each selection change, and select-all through onRightClicked, runs creatHeadImg. On
 * API 23 and up it first waits for the storage permission request with code 1003 to be granted.
 * creatHeadImg combines the user's own head and the friends' head images into ivHeadImg, saves the
 * bitmap to a file and uploads it, and the upload's answer replaces headImg. The confirm button
 * gathers the selected userIds and asks for a group name, and createGroupChat then posts headImg,
 * the name and userIds, so whatever headImg holds at that moment is sent.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.AppConsts;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.DataStringResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.entity.UpLoadFileBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.rongutils.RongUtil;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.SelectFriendAdapter;
import com.dorrivik.shanglian.util.BitmapUtil;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.InputDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.helper.Builder;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * @description 发起群聊
 */
public class CreatGroupFra extends CommentFragment implements NaviRightListener {


    @BindView(R.id.ivHeadImg)
    RoundedImageView ivHeadImg;
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    SelectFriendAdapter adapter;
    /**
     * Friends from the server; each entry's isSelect flag is the selection state that creatHeadImg
     * and the confirm button read.
     */
    List<DataList> list;
    List<DataList> selectList;
    /**
     * Image URLs for the combined avatar: the user's own head first, then at most eight selected
     * friends; rebuilt on every creatHeadImg call.
     */
    ArrayList<String> heads = new ArrayList<>();
    /**
     * Selected friend ids, rebuilt on each confirm click and sent as they are by createGroupChat.
     */
    List<String> userIds = new ArrayList<>();
    /**
     * Default group avatar URL on the app host; uploadImage overwrites it once an upload succeeds,
     * so a group created before then keeps this default.
     */
    private String headImg = Url.host("http://203.0.113.1") + "/image/logo.png";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_creat_group, container, false);
        // Binding must come before initView, which uses rv and tvConfirm.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        adapter = new SelectFriendAdapter(mContext, list);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectFriendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Toggles the tapped friend; the avatar is rebuilt after every toggle, deselection
                // included.
                list.get(position).isSelect = !list.get(position).isSelect;
                adapter.notifyDataSetChanged();
                // From API 23 the storage permission must be granted at run time; the grant comes
                // back through onRequestPermissionsResult to creatHeadImg.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPmsStorage();
                }else {
                    creatHeadImg();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userIds.clear();
                // Recomputed from the isSelect flags rather than tracked per click, so the ids
                // sent match the flags at the moment of the confirm click.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        userIds.add(list.get(i).userId);
                    }
                }
                // At least two friends must be picked; with one or none selected the toast is
                // shown and no dialog opens.
                if (userIds.size() <2) {
                    ToastUtil.show("群聊人数不能少于三人");
                    return;
                }
                InputDialog inputDialog = new InputDialog(mContext, "群名称", "请输入群名称", new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String nickName) {
                        // The entered name goes to createGroupChat together with the userIds
                        // gathered above.
                        createGroupChat(nickName);
                    }
                });
                inputDialog.show();
            }
        });
        // Runs once per view creation; the list stays empty until the answer arrives.
        getFriendList();
    }

    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("selectType", "2");
        mOkHttpHelper.get(mContext, Url.friendList, map,
                new SpotsCallBack<ResultDataListBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultDataListBean rb) {
                        // A null data field leaves the list as it was; returned entries are
                        // appended, not swapped in.
                        if (rb.data != null) {
                            list.addAll(rb.data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

    }

    private void createGroupChat(String nickName) {
        Map<String, Object> map = new HashMap<>();
        map.put("headImg", headImg);
        map.put("nickName", nickName);
        // userIds is put as a List object rather than a string.
        map.put("userIds", userIds);
        mOkHttpHelper.post_json(mContext, Url.createGroupChat, map,
                new SpotsCallBack<DataStringResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, DataStringResultBean rb) {
                        // On success the hosting screen is closed and a group conversation is
                        // opened with the returned rb.data and the entered name.
                        act.finishSelf();
                        RongUtil.startGroupConversation(mContext, rb.data, nickName);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

    }


    /**
     * Request code 1003 must match the one used in checkPmsStorage and the proxy, or the grant
     * never reaches this method.
     */
    @PermissionGrant(1003)
    public void creatHeadImg() {
        // Rebuilt from scratch on every call: own head first, then selected friends in list order
        // while fewer than nine entries exist; for example, twelve selected friends give the own
        // head plus the first eight.
        heads.clear();
        heads.add(AppConsts.userHead);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                if (heads.size() < 9) {
                    heads.add(list.get(i).headImg);
                }
            }
        }
        // Image loading runs asynchronously and the result arrives in onComplete; setSize(50) and
        // setGap(1) fix the combined image's size and spacing.
        CombineBitmap.init(mContext)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(50)
                .setGap(1)
                .setUrls(heads.toArray(new String[heads.size()]))
                .setImageView(ivHeadImg)
                .setOnSubItemClickListener(new OnSubItemClickListener() {
                    @Override
                    public void onSubItemClick(int position) {

                    }
                }).setOnProgressListener(new OnProgressListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // A null bitmap ends the chain: no image is set and nothing is uploaded, so
                // headImg keeps its earlier value.
                if (bitmap == null) {
                    return;
                }
                ivHeadImg.setImageBitmap(bitmap);
                // The bitmap is written to a file first because the upload sends files; a null
                // path skips the upload.
                String path = BitmapUtil.saveBitmap(mContext, bitmap);
                if (path != null) {
                    uploadImage(path);
                }

            }

            @Override
            public void onStart() {

            }
        }).build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions must see the result first so that a grant for code 1003 reaches
        // creatHeadImg through the permission proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void uploadImage(String imgPath) {


        List<String> paths = new ArrayList<>();
        List<File> files = new ArrayList<>();
        paths.add(imgPath);
        try {
            // Luban compresses the saved image; on IOException the files list stays empty.
            files.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, List<File>> fileMap = new HashMap<>();
        // With no compressed file the map stays empty, yet the upload request is still sent.
        if (!ListUtil.isEmpty(files)) {
            fileMap.put("file", files);
        }

        mOkHttpHelper.post_file(mContext, Url.uploadFile, fileMap,
                new SpotsCallBack<UpLoadFileBean>(mContext) {

                    @Override
                    public void onSuccess(Response response, UpLoadFileBean rb) {
                        // Only a non-null answer replaces headImg; errors are ignored and the
                        // earlier value stays.
                        if (rb.data != null) {
                            headImg = rb.data;
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

    }

    private void checkPmsStorage() {
        // Write and read storage are requested under one code; a denial calls nothing, so no
        // avatar is built.
        MPermissions.requestPermissions(this, 1003,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public String getTitleName() {
        return "选择好友";
    }

    @Override
    public int rightText() {
        return R.string.select_all;
    }

    @Override
    public void onRightClicked(View v) {
        // Select-all only sets flags and never clears them; the avatar is then rebuilt just as
        // after a single tap.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = true;
        }
        adapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsStorage();
        }else {
            creatHeadImg();
        }
    }
}
