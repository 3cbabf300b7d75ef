/*
 * Runs the membership screen: it loads the membership tiers, shows one pager page per tier and,
 * when there are exactly three tiers, fills three fixed rights panels. Selecting a page asks the
 * server for that tier's open option, keeps its id in id and puts its price on the open button.
 * Tapping open sends the tier id and that right id to openMember, keeps the returned order id and
 * price, and offers WeChat or Alipay. WeChat success arrives later as an EventBus event, while the
 * Alipay result comes back through mHandler from a worker thread. The right navigation button
 * places a phone call after the CALL_PHONE permission is granted under request code 1003, which is
 * routed through MPermissions.
 */
package com.dorrivik.shanglian.userinterface.fragment.vip;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.lancewu.graceviewpager.GracePagerAdapter;
import com.lancewu.graceviewpager.GraceViewPager;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.PayResult;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.entity.WxPayBean;
import com.dorrivik.shanglian.event.NormalEvent;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserXyAct;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dialog.PayDialog;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.TellUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.viewpager.MyPageTransformer;
import com.dorrivik.shanglian.widget.NormalHintDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员
 */
public class VipFra extends CommentFragment implements View.OnClickListener, NaviRightListener {

    /**
     * Bound in onCreateView through VipFra_ViewBinding; tvCkxy opens UserXyAct, tvOpen starts the
     * purchase, and setData overwrites tvOpen's text with the selected option's price.
     */
    @BindView(R.id.tvCkxy)
    TextView tvCkxy;
    @BindView(R.id.tvOpen)
    TextView tvOpen;

    /**
     * Each name/rights/name group shows one tier: groups 1, 2 and 3 take data positions 0, 1 and
     * 2, and they are filled only when exactly three tiers arrive.
     */
    @BindView(R.id.tvMemberName11)
    TextView tvMemberName11;
    @BindView(R.id.tvQy1)
    TextView tvQy1;
    @BindView(R.id.tvMemberName1)
    TextView tvMemberName1;

    @BindView(R.id.tvMemberName22)
    TextView tvMemberName22;
    @BindView(R.id.tvQy2)
    TextView tvQy2;
    @BindView(R.id.tvMemberName2)
    TextView tvMemberName2;

    @BindView(R.id.tvMemberName33)
    TextView tvMemberName33;
    @BindView(R.id.tvQy3)
    TextView tvQy3;
    @BindView(R.id.tvMemberName3)
    TextView tvMemberName3;

    @BindView(R.id.viewPager)
    GraceViewPager viewPager;

    /**
     * Rebuilt on each successful findMemberRights around listBeans, so pages follow that list's
     * order.
     */
    PagerAdapter pagerAdapter;
    Unbinder unbinder;
    /**
     * Position of the selected page and the index into listBeans used by findOpenMemberTime and
     * openMember; it starts at 0, so the first tier counts as selected before any swipe.
     */
    private int index;
    List<DataList> listBeans;
    /**
     * Right id from the latest accepted findOpenMemberTime answer; it is cleared when each new
     * query starts and stays null until an answer for the current tier arrives, and openMember
     * sends it as rightId.
     */
    private String id;
    /**
     * payObjId and price come from the openMember reply and carry the order into showPayDialog,
     * wxPay and aliPay.
     */
    private String payObjId;
    private String price;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_vip, container, false);
        // Views must be bound before initView, which reads tvCkxy, tvOpen and viewPager.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * listBeans is created before findMemberRights is called because that request's callback
     * appends to it.
     */
    private void initView() {
        // Registering here means onPayEvent receives the WeChat payment success event posted
        // elsewhere in the app; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        // Shown while the Alipay payment runs and dismissed in onResume.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        viewPager.setPageTransformer(false, new MyPageTransformer());
        // Only page selection matters: each new page triggers a fresh open option query for that
        // tier.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                findOpenMemberTime();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        listBeans = new ArrayList<>();

        tvCkxy.setOnClickListener(this);
        tvOpen.setOnClickListener(this);

        findMemberRights();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes any loading dialog that aliPay left showing whenever the fragment resumes.
        loadingDialog.dismiss();
    }

    /**
     * Sends a GET with no parameters; on success it appends the tiers to listBeans, sets a new
     * adapter, then queries the open option for the current index. Errors are ignored.
     */
    private void findMemberRights() {
        HashMap<String, String> map = new HashMap();
        mOkHttpHelper.get(mContext, Url.findMemberRights, map, new SpotsCallBack<ResultDataListBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultDataListBean resultDataListBean) {
                if (resultDataListBean.data != null) {
                    listBeans.addAll(resultDataListBean.data);
                    pagerAdapter = new PagerAdapter(listBeans);
                    viewPager.setAdapter(pagerAdapter);
                    // findOpenMemberTime reads listBeans.get(index), so it is called only when at
                    // least one tier exists.
                    if (!listBeans.isEmpty()) {
                        findOpenMemberTime();
                    }

                    // Any count other than three leaves the three panels untouched.
                    if (resultDataListBean.data.size() == 3) {
                        tvMemberName1.setText(resultDataListBean.data.get(0).memberDetail.memberName);
                        tvMemberName11.setText(resultDataListBean.data.get(0).memberDetail.memberName + "权益");
                        if (resultDataListBean.data.get(0).rights != null) {
                            // The rights strings are joined with no separator, so rights ["A",
                            // "B"] show as "AB".
                            StringBuffer rightsText = new StringBuffer();
                            for (int i = 0; i < resultDataListBean.data.get(0).rights.size(); i++) {
                                rightsText.append(resultDataListBean.data.get(0).rights.get(i));
                            }
                            tvQy1.setText(rightsText);
                        }

                        tvMemberName2.setText(resultDataListBean.data.get(1).memberDetail.memberName);
                        tvMemberName22.setText(resultDataListBean.data.get(1).memberDetail.memberName + "权益");
                        if (resultDataListBean.data.get(1).rights != null) {
                            StringBuffer rightsText = new StringBuffer();
                            for (int i = 0; i < resultDataListBean.data.get(1).rights.size(); i++) {
                                rightsText.append(resultDataListBean.data.get(1).rights.get(i));
                            }
                            tvQy2.setText(rightsText);
                        }

                        tvMemberName3.setText(resultDataListBean.data.get(2).memberDetail.memberName);
                        tvMemberName33.setText(resultDataListBean.data.get(2).memberDetail.memberName + "权益");
                        if (resultDataListBean.data.get(2).rights != null) {
                            StringBuffer rightsText = new StringBuffer();
                            for (int i = 0; i < resultDataListBean.data.get(2).rights.size(); i++) {
                                rightsText.append(resultDataListBean.data.get(2).rights.get(i));
                            }
                            tvQy3.setText(rightsText);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Queries the open option for the tier at index and shows its price on the open button.
     */
    private void findOpenMemberTime() {
        // The right id belongs to the tier asked for; an answer for another tier is not used.
        id = null;
        // Captures the tier asked for. For example, a query is sent for tier 0 and the user swipes
        // to tier 1 before the reply: tier 0 no longer equals index 1, so the reply is dropped.
        final int tier = index;
        Map<String, String> map = new HashMap();
        // Callers reach here only when listBeans is non-empty: either a page was selected or
        // findMemberRights checked first.
        map.put("id", listBeans.get(index).memberDetail.id);
        mOkHttpHelper.get(mContext, Url.findOpenMemberTime, map, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultDataListBean) {
                // An empty result leaves the button text in place.
                if (tier == index && resultDataListBean.data != null && !resultDataListBean.data.isEmpty()) {
                    // Only the first returned option is used for both the button text and id.
                    setData(resultDataListBean.data.get(0));
                    id = resultDataListBean.data.get(0).id;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Creates the membership order for the selected tier; its reply supplies the order id and
     * price that the payment calls need.
     */
    private void openMember() {
        // No tier has loaded yet: there is nothing to open.
        if (listBeans.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", listBeans.get(index).memberDetail.id);
        // rightId is whatever findOpenMemberTime last stored and is null while that query has not
        // answered.
        map.put("rightId", id);
        mOkHttpHelper.post_json(mContext, Url.openMember, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A reply without data leaves the earlier order fields in place and shows no
                // dialog.
                if (resultBean.data != null) {
                    price = resultBean.data.price;
                    payObjId = resultBean.data.id;
                    showPayDialog();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void showPayDialog() {
        // The dialog displays the order price; pay types other than "wechat" and "alipay" do
        // nothing.
        PayDialog payDialog = new PayDialog(mContext, price, new PayDialog.OnConfirmListener() {

            @Override
            public void onConfirm(String payType) {
                switch (payType) {
                    case "wechat":
                        wxPay();
                        break;
                    case "alipay":
                        aliPay();
                        break;
                }
            }
        });
        payDialog.show();
    }

    /**
     * Asks the server to prepare a WeChat payment for the current order and hands the signed
     * request to the WeChat app. Completion is not reported here but through onPayEvent.
     */
    private void wxPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("payMethod", "wechat");
        map.put("payAmount", price);
        map.put("paymentType", "OpenMemberPayment");
        map.put("payObjId", payObjId);
        mOkHttpHelper.post_json(getContext(), Url.fieldPay, map, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean bean) {
                // The app id is not given here; it travels in request.appId instead.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);

                PayReq request = new PayReq();
                request.appId = bean.getBody().getAppid();
                request.partnerId = bean.getBody().getPartnerid();
                request.prepayId = bean.getBody().getPrepayid();
                // The WeChat SDK expects this fixed package value for app payments; all other
                // fields come from the server's signed reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getBody().getNoncestr();
                request.timeStamp = bean.getBody().getTimestamp();
                request.sign = bean.getBody().getSign();

                msgApi.sendReq(request);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Asks the server for an Alipay order string for the current order and runs the payment on a
     * worker thread.
     */
    private void aliPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("payMethod", "alipay");
        map.put("payAmount", price);
        map.put("paymentType", "OpenMemberPayment");
        map.put("payObjId", payObjId);
        mOkHttpHelper.post_json(getContext(), Url.fieldPay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Shown before the worker starts; nothing in the handler dismisses it, so it stays
                // up until onResume.
                loadingDialog.show();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //调用支付接口，获取支付结果
                        PayTask alipay = new PayTask(act);
                        // payV2 blocks until the user finishes in Alipay, so it must run off the
                        // main thread; the result map is passed to mHandler as a message tagged
                        // SDK_PAY_FLAG.
                        Map<String, String> result = alipay.payV2(resultBean.data.form, true);

                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = SDK_PAY_FLAG;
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
     * Message tag that marks an Alipay result in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            Log.e("handleMessage", msg.what + "");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the map returned by payV2; only resultStatus decides the
                    // outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("开通成功");
                        // Ends the screen the same way the WeChat success path does.
                        act.finishSelf();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.show("支付失败！");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Sets the purchase button text from an option; for example, price 99 and duration 12 give
     * "立即开通 ¥99 12个月".
     */
    private void setData(DataList bean) {
        tvOpen.setText("立即开通 ¥" + bean.price + " " + bean.duration + "个月");
    }

    private ProgressDialog loadingDialog;

    @Override
    public void onClick(View v) {
        // Views are told apart by id; any other id is ignored.
        switch (v.getId()) {
            case R.id.tvCkxy:
                ActivitySwitcher.start(act, UserXyAct.class);
                break;
            case R.id.tvOpen:
                openMember();
                break;
        }
    }


    /**
     * Delivered on the main thread; any event string other than "WxPaySuccess" is ignored, and
     * event.event must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(NormalEvent event) {
        if (event.event.equals("WxPaySuccess")) {
            ToastUtil.show("开通成功");
            act.finishSelf();
        }
    }

    /**
     * Runs when request 1003 is granted, through VipFra$$PermissionProxy, and directly from
     * onRightClicked when CALL_PHONE is already held.
     */
    @PermissionGrant(1003)
    public void pmsCallSuccess() {
        TellUtil.tell(getContext(), "10000000000");
    }

    /**
     * Runs when request 1003 is denied. If Android will no longer show a rationale, meaning the
     * request will not be asked again, the user is sent to settings; otherwise only a toast is
     * shown.
     */
    @PermissionDenied(1003)
    public void pmsCallError() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.CALL_PHONE)) {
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
        } else {
            ToastUtil.show("权限被拒绝，无法使用此功能");
        }
    }

    /**
     * Opens this app's system details page, where permissions can be switched on by hand.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions matches the request code against the @PermissionGrant and @PermissionDenied
        // methods through the generated proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runtime permissions exist from API 23; on older versions this branch is skipped and the
     * click does nothing.
     */
    @Override
    public void onRightClicked(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//没有授权
                //弹框提示用户申请权限
                NormalHintDialog normalHintDialog = new NormalHintDialog(mContext, "提示", "该操作需要拨打电话权限", "取消", "去申请");
                normalHintDialog.setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // The code 1003 must match both annotations and the proxy's switch, or
                        // neither callback runs.
                        MPermissions.requestPermissions(VipFra.this, 1003, Manifest.permission.CALL_PHONE);
                    }
                });
                normalHintDialog.show();
            } else {//已经授权
                pmsCallSuccess();
            }
        }
    }

    @Override
    public int rightText() {
        // Label resource for the navigation bar's right button, whose clicks arrive in
        // onRightClicked.
        return R.string.lxkf;
    }

    @Override
    public String getTitleName() {
        return "会员";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so each view creation registers exactly once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one page per tier from the list given at construction.
     */
    class PagerAdapter extends GracePagerAdapter<DataList> {

        PagerAdapter(@NonNull List<DataList> items) {
            super(items);
        }

        @NonNull
        @Override
        protected View instantiateItemView(@NonNull ViewGroup container, DataList item, int position) {
            // Each page gets its own item_vip view inflated for that position.
            return getLayoutInflater().inflate(R.layout.item_vip, container, false);
        }

        @Override
        protected void bindItemView(@NonNull View itemView, DataList item, int position, boolean isCurrent) {
            TextView tvMemberName = itemView.findViewById(R.id.tvMemberName);
            TextView tvMemberExplain = itemView.findViewById(R.id.tvMemberExplain);
            ImageView ivMemberPicture = itemView.findViewById(R.id.ivMemberPicture);

            tvMemberName.setText(item.memberDetail.memberName);
            tvMemberExplain.setText(item.memberDetail.memberExplain);

            PicassoUtil.setImag(mContext, item.memberDetail.memberPicture, ivMemberPicture);
        }
    }

}
