/*
 * Shows the current account's profile tab and routes taps to account screens. Each onResume
 * fetches Url.findMyData when the inherited userId is set, and onSuccess copies the result into
 * userBean, AppConsts.phone and the header views. An EVT_EDITINFO event rereads uid from
 * preferences and fetches again. The isCertified string drives both the tvState label and what a
 * tap on llWdrz does. Permission results for code 1003 pass from onRequestPermissionsResult
 * through MPermissions to pmsCallSuccess or pmsCallError.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.shanglian.AppConsts;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.entity.DataObjectBean;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserWalletAct;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.system.SystemSettingFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserDtFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserHelpFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserInfoFra;
import com.dorrivik.shanglian.userinterface.fragment.user.UserRzFra;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.TellUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class MineFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.ivHeadImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvResidenceAddress)
    TextView tvResidenceAddress;
    @BindView(R.id.tvHouseholdAddress)
    TextView tvHouseholdAddress;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvSet)
    TextView tvSet;
    @BindView(R.id.tvVipLeveData)
    TextView tvVipLeveData;

    /**
     * Last profile loaded by getUserInfo; it stays null until a fetch succeeds with data, and
     * while null, onClick opens UserRzFra as for states "1", "3" and "4".
     */
    private DataObjectBean userBean;
    Unbinder unbinder;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.tvWddt)
    TextView tvWddt;
    @BindView(R.id.tvWdrz)
    TextView tvWdrz;
    @BindView(R.id.llWdrz)
    LinearLayout llWdrz;
    @BindView(R.id.tvWdqb)
    TextView tvWdqb;
    @BindView(R.id.tvWdqz)
    TextView tvWdqz;


    @Override
    protected int rootLayout() {
        return R.layout.fra_home_mine;
    }

    @Override
    protected void initView() {
        // All seven views share onClick, which picks the target screen by view id.
        llUserInfo.setOnClickListener(this::onClick);
        tvWdrz.setOnClickListener(this::onClick);
        llWdrz.setOnClickListener(this::onClick);
        tvWdqb.setOnClickListener(this::onClick);
        tvWddt.setOnClickListener(this::onClick);
        tvWdqz.setOnClickListener(this::onClick);
        tvSet.setOnClickListener(this::onClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        // No fetch is made without a userId, so with an empty id the tab keeps whatever it already
        // shows.
        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }
    }

    /**
     * Sends no parameters. Only onSuccess acts; failures and errors leave the views as they were.
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();

        mOkHttpHelper.get(getContext(), Url.findMyData, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A response with null data changes nothing, including userBean and
                // AppConsts.phone.
                if (bean.data != null) {
                    userBean = bean.data;
                    // Stores the phone number in the shared AppConsts.phone field, where other
                    // code can read it after this load.
                    AppConsts.phone = userBean.userPhone;
                    PicassoUtil.setHeadImag(getContext(), userBean.headImg, ivHeadImg);
                    tvNickName.setText(userBean.nickName);
                    // Optional fields only touch their view when non-empty; an empty value leaves
                    // the view with its previous text and visibility, for example an empty
                    // companyName keeps tvInfo unchanged.
                    if (!StringUtil.isEmpty(userBean.companyName)) {
                        tvInfo.setText(userBean.companyName + "/" + userBean.postName);
                    }
                    if (!StringUtil.isEmpty(userBean.residenceAddress)) {
                        tvResidenceAddress.setVisibility(View.VISIBLE);
                        tvResidenceAddress.setText("现居地:" + userBean.residenceAddress);
                    }
                    //会员等级
                    if (!StringUtil.isEmpty(userBean.vipLeveData)) {
                        tvVipLeveData.setText(userBean.vipLeveData);
                        tvVipLeveData.setVisibility(View.VISIBLE);
                    }

                    // Maps the state codes to labels, and a value outside "1" to "4" leaves
                    // tvState as it was. For example, "2" shows the pending label here and makes
                    // an llWdrz tap show a toast instead of opening UserRzFra.
                    if (userBean != null && userBean.isCertified != null) {
                        switch (userBean.isCertified) {
                            case "1":
                                tvState.setText("未认证");
                                break;
                            case "2":
                                tvState.setText("认证中");
                                break;
                            case "3":
                                tvState.setText("已认证");
                                break;
                            case "4":
                                tvState.setText("未通过");
                                break;
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llUserInfo:
                //个人资料
                ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class);
                break;
            case R.id.llWdrz:
                //实名认证
                if (userBean != null && userBean.isCertified != null) {
                    switch (userBean.isCertified) {
                        case "1":
                        case  "4":
                        case  "3":
                            ActivitySwitcher.startFragment(getActivity(), UserRzFra.class);
                            break;
                        case "2":
                            ToastUtil.show("认证已提交，请耐心等待审核！");
                            break;

                    }
                }else {
                    ActivitySwitcher.startFragment(getActivity(), UserRzFra.class);
                }


                break;
            case R.id.tvSet:
                //设置
                ActivitySwitcher.startFragment(getActivity(), SystemSettingFra.class);
                break;
            case R.id.tvWddt:
                //我的动态
                ActivitySwitcher.startFragment(getActivity(), UserDtFra.class);
                break;
            case R.id.tvWdqb:
                //我的钱包
                ActivitySwitcher.start(getActivity(), UserWalletAct.class);
                break;
            case R.id.tvWdqz:
                ActivitySwitcher.startFragment(getActivity(), UserHelpFra.class);
                break;
        }
    }

    /**
     * Request code 1003 must match the proxy and the permission request.
     */
    @PermissionGrant(1003)
    public void pmsCallSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    @PermissionDenied(1003)
    public void pmsCallError() {
        ToastUtil.show("请设置电话权限");
    }

    private String phone;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to MineFra$$PermissionProxy, which turns request code 1003
        // into pmsCallSuccess or pmsCallError; this happens before the superclass sees the result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Ends this fragment's subscriptions to EVT_EDITINFO and EVT_RZSUCCESS so eventCenter
        // stops delivering them after destruction.
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RZSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Only EVT_EDITINFO is handled here. It replaces userId with the stored uid, or empty if
        // there is none, and refetches without the empty-id check that onResume applies.
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
                userId = SharePrefUtil.getString(getContext(), "uid", "");
                getUserInfo();
                break;
        }
    }
}
