/*
 * Shows a user's profile header and a paged list of that user's posts, and lets the viewer like
 * posts, open comments, send a friend request, or change their own background wall. One request,
 * selectDynamicByUser, returns both the profile fields and one page of posts; setData fills the
 * header only for page 1 and appends posts, while refresh and load-more move the shared page
 * counter. A friend request may need payment: addFriends stores payObjId, getDict stores price,
 * and aliPay or wxPay send both, with results coming back through mHandler or an EventBus event.
 * On one's own profile, tapping the wall runs permission check, image picker, onActivityResult,
 * upload and then the save request, in that order.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.AppConsts;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.DataObjectBean;
import com.dorrivik.shanglian.entity.DataStringResultBean;
import com.dorrivik.shanglian.entity.PayResult;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.UpLoadFileBean;
import com.dorrivik.shanglian.entity.WxPayBean;
import com.dorrivik.shanglian.event.NormalEvent;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.fragment.dialog.AddFriendDialog;
import com.dorrivik.shanglian.userinterface.fragment.dialog.CommentDialogFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.DtAdapter;
import com.dorrivik.shanglian.userinterface.fragment.user.UserSetFra;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.InputDialog;
import com.dorrivik.shanglian.widget.NormalHintDialog;
import com.dorrivik.shanglian.widget.SimpleToolbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

/**
 * TA人主页
 */

public class UserHomePageActivity extends BaseAct implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_main)
    CoordinatorLayout activityMain;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.ivHeadImg)
    RoundedImageView ivHeadImg;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvCompanyProfile)
    TextView tvCompanyProfile;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvContactsNum)
    TextView tvContactsNum;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivBackgroundWall)
    ImageView ivBackgroundWall;
    @BindView(R.id.tvAddFriend)
    TextView tvAddFriend;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.tvremarks)
    TextView tvremarks;

    /**
     * Latest profile data from setData; onClick passes it to the settings screen.
     */
    private DataObjectBean userBean;
    /**
     * Id of the profile being shown, read from the "userId" extra and sent with the list, friend
     * and wall requests.
     */
    private String userId;
    /**
     * Backing list shared with the adapter; setData clears it on page 1 and appends later pages,
     * and give edits items in place.
     */
    List<DataList> list;
    DtAdapter adapter;
    private Context mContext;
    //dialog
    CommentDialogFra commentDialogFra;
    /**
     * Page now requested; load-more raises it, refresh resets it to 1, and a failed load lowers it
     * again.
     */
    private int page = 1;
    /**
     * Upper limit for load-more, read from the response in setData; it stays 1 until a response
     * sets it.
     */
    private int totalPage = 1;
    /**
     * Id returned by addFriends when payment is needed; both payment methods send it as payObjId.
     */
    private String payObjId;
    /**
     * Price text from getDict, shown in the payment dialog and sent as payAmount.
     */
    private String price;
    /**
     * URL returned by the image upload; updateBackgroundWall sends it to the server.
     */
    private String backgroundWallUrl;
    /**
     * Shown when an Alipay payment starts and dismissed in mHandler when its result arrives.
     */
    private ProgressDialog loadingDialog;//加载进度条


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_home);
        ButterKnife.bind(this);
        mContext = this;
        userId = getIntent().getStringExtra("userId");
        // On one's own page the settings icon and the add-friend button are hidden.
        if (userId.equals(AppConsts.userId)) {
            toolbar.ivRight.setVisibility(View.INVISIBLE);
            tvAddFriend.setVisibility(View.GONE);
        }

        // Registration lets onPayEvent receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.transparentStatusBar();   //透明状态栏，不写默认透明色
        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();

        list = new ArrayList<>();
        // The adapter holds the same list object, so later changes to list only need a notify call
        // to show.
        adapter = new DtAdapter(mContext, list);
        adapter.setOnItemClickListener(new DtAdapter.OnItemClickListener() {
            @Override
            public void OnHeadClick(int index) {
            }

            @Override
            public void OnItemClick(int pos) {
                //弹出评论对话框
                commentDialogFra = new CommentDialogFra();
                Bundle bundle = new Bundle();
                // The comment dialog gets the post id of the tapped row as its "id" argument.
                bundle.putString("id", list.get(pos).id);
                commentDialogFra.setArguments(bundle);
                commentDialogFra.show(getSupportFragmentManager(), "Menu");
            }

            @Override
            public void OnShareClick(int position) {
            }

            @Override
            public void OnZanClick(int position) {
                // A like tap sends the toggle request; the count changes on screen only after the
                // server accepts it.
                give(position);
            }
        });
        // The third argument reverses the layout, so items stack from the bottom: list index 0
        // sits at the bottom and later items appear above it.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        toolbar.setClickListener(UserHomePageActivity.this::onClick);
        tvAddFriend.setOnClickListener(UserHomePageActivity.this::onClick);
        ivBackgroundWall.setOnClickListener(UserHomePageActivity.this::onClick);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops at the last page: with totalPage 3 and page 3, the footer is set to
                // no-more-data and no request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page += 1;
                selectDynamicByUser();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes setData redraw the header and clear the list;
                // setNoMoreData(false) re-enables load-more after an earlier end.
                page = 1;
                selectDynamicByUser();
                refreshLayout.setNoMoreData(false);
            }

        });
        // First load, page 1, which fills the header and the first posts.
        selectDynamicByUser();
    }


    /**
     * Requests the current page for userId; the same response carries the profile and the posts,
     * which setData takes apart.
     */
    private void selectDynamicByUser() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", "" + page);
        OkHttpHelper.getInstance().get(mContext, Url.selectDynamicByUser, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When data is null, setData is not called, so the load ends as a failed one.
                if (resultBean.data != null) {
                    setData(resultBean.data);
                } else {
                    onError(response, 1, null);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures are routed into onError so the page counter and spinners are
                // handled the same way as an empty response.
                super.onFailure(request, e);
                onError(null, 0, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The page that did not arrive is asked for again by the next load-more.
                if (page > 1) {
                    page -= 1;
                }
                // Both spinners are stopped because the caller may have been either a refresh or a
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends the like toggle for one post and, on success, updates that row locally without
     * reloading the list.
     */
    private void give(final int position) {
        Map<String, String> map = new HashMap<>();
        // giveType "1" is sent with the post id on each tap, whether the post is already liked or
        // not.
        map.put("id", list.get(position).id);
        map.put("giveType", "1");
        OkHttpHelper.getInstance().get(mContext, Url.give, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The flag is flipped and the count moved with it: likes "5" and give false become
                // give true and likes "6"; a second tap returns to "5".
                int zans = Integer.parseInt(list.get(position).likes);
                list.get(position).give = !list.get(position).give;
                if (list.get(position).give) {
                    zans = zans + 1;
                } else {
                    zans = zans - 1;
                }
                list.get(position).likes = zans + "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Sends the friend request as JSON with the typed remarks; the response decides whether
     * payment is needed first.
     */
    private void addFriends(String remarks) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("remarks", remarks);
        map.put("sourceType", "ordinary_plus_friends");
        OkHttpHelper.getInstance().post_json(mContext, Url.addFriends, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When whetherPay is true, the returned id is kept for the payment request and the
                // price is fetched next; otherwise the request is done and the button is hidden.
                if (resultBean.data.whetherPay) {
                    payObjId = resultBean.data.id;
                    getDict();
                } else {
                    ToastUtil.show("请求已发送！");
                    tvAddFriend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Fetches the add-friend price by dictionary type and, when it arrives, asks the user to pick
     * a payment method.
     */
    private void getDict() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "add_friend_amount");
        OkHttpHelper.getInstance().get(mContext, Url.getDict, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.data != null) {
                    // The price is kept for the payment call and also shown in the dialog, so the
                    // amount shown and the amount sent are the same text.
                    price = resultBean.data.describes;
                    //付费
                    AddFriendDialog dialog = new AddFriendDialog(mContext, resultBean.data.describes, new AddFriendDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String method) {
                            // Only the exact method strings "alipay" and "wechat" start a payment;
                            // any other value does nothing.
                            switch (method) {
                                case "alipay":
                                    aliPay();
                                    break;
                                case "wechat":
                                    wxPay();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Asks the server for a WeChat order for payObjId and price, then hands the signed fields to
     * the WeChat SDK.
     */
    private void wxPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("payMethod", "wechat");
        map.put("payAmount", price);
        map.put("paymentType", "CertifiedPayment");
        map.put("payObjId", payObjId);
        OkHttpHelper.getInstance().post_json(mContext, Url.fieldPay, map, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean resultBean) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                PayReq request = new PayReq();
                request.appId = resultBean.getBody().getAppid();
                request.partnerId = resultBean.getBody().getPartnerid();
                request.prepayId = resultBean.getBody().getPrepayid();
                // WeChat app payments use the fixed package value "Sign=WXPay"; the other fields
                // come from the server's signed response.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = resultBean.getBody().getNoncestr();
                request.timeStamp = resultBean.getBody().getTimestamp();
                request.sign = resultBean.getBody().getSign();
                // The result of the WeChat payment is not returned here; success is handled in
                // onPayEvent when a "WxPaySuccess" event is posted.
                api.sendReq(request);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    /**
     * Asks the server for an Alipay order for payObjId and price, then runs the Alipay SDK with
     * the returned order form.
     */
    private void aliPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("payMethod", "alipay");
        map.put("payAmount", price);
        map.put("paymentType", "CertifiedPayment");
        map.put("payObjId", payObjId);
        OkHttpHelper.getInstance().post_json(mContext, Url.fieldPay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                // The dialog stays up until mHandler receives the SDK result and dismisses it.
                loadingDialog.show();
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(UserHomePageActivity.this);
                        // payV2 blocks until the payment ends, which is why it runs on its own
                        // thread rather than the main thread.
                        Map<String, String> result = alipay.payV2(resultBean.data.form, true);
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = SDK_PAY_FLAG;
                        // The result map is passed back to the main thread through mHandler,
                        // tagged with SDK_PAY_FLAG so handleMessage can tell it apart.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    /**
     * 修改背景墙
     */
    private void updateBackgroundWall() {
        // Called only after a successful upload, so backgroundWallUrl holds the new image URL; the
        // new image is already shown before this request.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("backgroundWallUrl", backgroundWallUrl);
        OkHttpHelper.getInstance().post_json(mContext, Url.updateBackgroundWall, map, new SpotsCallBack<DataStringResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, DataStringResultBean resultBean) {
                ToastUtil.show("修改成功！");

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    /**
     * Applies one page of results: header fields only on page 1, posts on every page, then the
     * empty-state toggle.
     */
    private void setData(DataObjectBean data) {
        userBean = data;
        // totalPage keeps its old value when total is empty, so load-more limits from an earlier
        // page remain.
        if (!StringUtil.isEmpty(data.userDynamicResponsePage.total)) {
            totalPage = Integer.parseInt(data.userDynamicResponsePage.total);
        }
        // Both spinners are stopped here since setData ends a successful refresh or load-more
        // alike.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (page == 1) {

            if (!StringUtil.isEmpty(data.companyProfile)) {
                tvCompanyProfile.setText(data.companyProfile);
            }
            tvNickName.setText(data.nickName);
            PicassoUtil.setImag(mContext, data.headImg, ivHeadImg);
            PicassoUtil.setImag(mContext, data.backgroundWall, ivBackgroundWall);
            if (!StringUtil.isEmpty(data.sex)) {
                // Sex code "1" shows 男 and "2" shows 女; any other value leaves the text unchanged.
                switch (data.sex) {
                    case "1":
                        tvSex.setText("男");
                        break;
                    case "2":
                        tvSex.setText("女");
                        break;
                }
            }
            tvContactsNum.setText(data.contactsNum);
            // Company name alone is shown first and then replaced when an industry is also
            // present: "X" and "Y" give "X/Y".
            if (!StringUtil.isEmpty(data.companyName)) {
                tvInfo.setText(data.companyName);
            }
            if (!StringUtil.isEmpty(data.companyName) && !StringUtil.isEmpty(data.industryName)) {
                tvInfo.setText(data.companyName + "/" + data.industryName);
            }
            // A friends value of "1" means the users are already friends, so the add-friend button
            // is hidden.
            if (!StringUtil.isEmpty(data.friends) && data.friends.equals("1")) {
                tvAddFriend.setVisibility(View.GONE);
            }
            // Page 1 replaces the list rather than adding to it, so a refresh does not duplicate
            // posts.
            list.clear();
            adapter.notifyDataSetChanged();
        }
        if (data.userDynamicResponsePage.data != null) {
            list.addAll(data.userDynamicResponsePage.data);
        }
        adapter.notifyDataSetChanged();
        // An empty list after appending shows the no-data view instead of the list.
        if (list.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // One handler serves the toolbar, the add-friend button and the background wall, told
        // apart by view id.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvAddFriend:
                // The typed remarks go to addFriends when the user confirms.
                InputDialog inputDialog = new InputDialog(mContext, "申请添加朋友", "发送添加朋友申请", new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String remarks) {
                        addFriends(remarks);
                    }
                });
                inputDialog.show();
                break;
            case R.id.ivRight:
                // Opens the settings screen with the loaded profile and the user id, and closes
                // this page.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", userBean);
                bundle.putString("userId", userId);
                ActivitySwitcher.startFragment(this, UserSetFra.class, bundle);
                finish();
                break;
            case R.id.ivBackgroundWall:
                // Only the owner of the profile can change the wall; taps from other users are
                // ignored.
                if (userId.equals(AppConsts.userId)) {
                    requestPerssionStorage();
                }
                break;
        }
    }

    //Android6.0申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to the proxy, which calls pmsStorageSuccess or
        // pmsStorageError for code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored before the request code is checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Request code 0 matches forResult(0) in the picker.
                // Only the first image is used, through its cropped path.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtil.isEmpty(images)) {
                        uploadImage(images.get(0).getCutPath());
                    }
                }
                break;
        }
    }

    /**
     * Compresses the picked image with Luban and uploads it. If compression throws, the user is
     * told and nothing is uploaded.
     */
    private void uploadImage(String imagePath) {
        List<String> photoList = new ArrayList<>();
        List<File> fileLists = new ArrayList<>();
        photoList.add(imagePath);
        try {
            fileLists.addAll(Luban.with(mContext).load(photoList).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败");
            return;
        }
        // The "file" entry is added only when compression produced files.
        Map<String, List<File>> map = new HashMap<>();
        if (!ListUtil.isEmpty(fileLists)) {
            map.put("file", fileLists);
        }

        OkHttpHelper.getInstance().post_file(mContext, Url.uploadFile, map, new SpotsCallBack<UpLoadFileBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadFileBean upLoadFileBean) {
                // The upload returns the file URL in data; it is shown at once and then saved
                // through updateBackgroundWall.
                if (upLoadFileBean.data != null) {

                    backgroundWallUrl = upLoadFileBean.data;
                    PicassoUtil.setHeadImag(mContext, backgroundWallUrl, ivBackgroundWall);
                    updateBackgroundWall();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /*============================ 申请授权相机和读取SD卡权限 ===============================*/
    public void requestPerssionStorage() {
        // When write-storage is already granted the picker opens directly; otherwise a hint dialog
        // asks first, and only its right button starts the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // android6.0以后
            // Only the write-storage permission is checked here, but checkPmsStorage requests
            // storage and camera permissions together.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                final NormalHintDialog normalHintDialog = new NormalHintDialog(mContext, "提示", "该操作需要相机和存储权限", "取消", "去申请");
                normalHintDialog.setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        checkPmsStorage();
                    }
                });
                normalHintDialog.show();
            } else {
                pmsStorageSuccess();
            }
        }
    }

    private void checkPmsStorage() {
        MPermissions.requestPermissions(UserHomePageActivity.this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsStorageSuccess() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .imageSpanCount(3)// 每行显示个数
                .isCamera(false)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(0);
    }

    @PermissionDenied(1003)
    public void pmsStorageError() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(mContext)
                    .setTitle("权限不可用")
                    .setMessage("请在-应用设置-权限-中，手动开启权限")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToAppSetting();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastUtil.show("权限被拒绝，无法使用此功能");
                        }
                    })
                    .setCancelable(false)
                    .show();
            // Returns so the toast in the else branch is not also shown; the negative button shows
            // that toast instead.
            return;
        } else {
            ToastUtil.show("权限被拒绝，无法使用此功能");
        }
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(this), null);
        intent.setData(uri);
        // Request code 123 has no case in onActivityResult, so nothing runs when the user comes
        // back.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tag for messages that carry an Alipay result from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Log.e("handleMessage", msg.what + "");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    loadingDialog.dismiss();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //成功
                        ToastUtil.show("请求已发送");
                        // A successful payment means the friend request went out, so the button is
                        // hidden as in the unpaid path.
                        tvAddFriend.setVisibility(View.GONE);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.show("支付失败！");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(NormalEvent event) {
        if (event.event.equals("WxPaySuccess")) {
            ToastUtil.show("请求已发送");
            tvAddFriend.setVisibility(View.GONE);
        }
    }
}
