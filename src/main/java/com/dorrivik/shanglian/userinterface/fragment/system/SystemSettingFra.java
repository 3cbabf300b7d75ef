/*
 * Rows on this screen open other screens, clear the cache, download an update, call the
 * cancellation endpoint or log out. When the view is built, it binds the rows, registers this
 * fragment as their click listener and asks the server for the latest version. A newer version
 * leaves a download address in updataAddress, which the update row reads later. Cancellation and
 * logout run the same local sequence: blank the stored uid, broadcast EVT_LOGOUT, open the login
 * screen, log out of RongIM and finish the activity.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.WebFra;
import com.dorrivik.shanglian.userinterface.fragment.login.ChangePhoneFragment;
import com.dorrivik.shanglian.userinterface.fragment.login.ChangePswFragment;
import com.dorrivik.shanglian.userinterface.fragment.login.LoginFragment;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.DataCleanManager;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.LogoutDialog;
import com.dorrivik.shanglian.widget.NormalHintDialog;
import com.dorrivik.shanglian.widget.VersionDialog;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 系统基础设置页
 */

public class SystemSettingFra extends CommentFragment implements View.OnClickListener {

    @BindView(R.id.tvCzdlmm)
    TextView tvCzdlmm;
    @BindView(R.id.tvChangePhone)
    TextView tvChangePhone;
    @BindView(R.id.tvSybz)
    TextView tvSybz;
    @BindView(R.id.tvGywm)
    TextView tvGywm;
    @BindView(R.id.tvYjfk)
    TextView tvYjfk;
    @BindView(R.id.tvQchc)
    TextView tvQchc;
    @BindView(R.id.tvBbgx)
    TextView tvBbgx;
    @BindView(R.id.tvZxzh)
    TextView tvZxzh;
    @BindView(R.id.tvTcdl)
    TextView tvTcdl;
    @BindView(R.id.tvDlsj)
    TextView tvDlsj;
    @BindView(R.id.tvYhxy)
    TextView tvYhxy;
    @BindView(R.id.tvYszc)
    TextView tvYszc;

    /**
     * Download address of a newer version; it stays empty until versionUpdate finds one, and the
     * update row treats empty as up to date.
     */
    private String updataAddress;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // The rows share this fragment as click listener, and onClick tells them apart by view id.
        tvCzdlmm.setOnClickListener(this);
        tvChangePhone.setOnClickListener(this);
        tvSybz.setOnClickListener(this);
        tvGywm.setOnClickListener(this);
        tvYjfk.setOnClickListener(this);
        tvQchc.setOnClickListener(this);
        tvBbgx.setOnClickListener(this);
        tvZxzh.setOnClickListener(this);
        tvTcdl.setOnClickListener(this);
        tvYszc.setOnClickListener(this);
        tvYhxy.setOnClickListener(this);

        // The version request is fired here, so the address is known only after its response; a
        // tap on the update row before then reports the app as current.
        versionUpdate();
    }

    private void versionUpdate() {
        HashMap<String, String> map = new HashMap<>();

        mOkHttpHelper.get(mContext, Url.versionUpdate, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The server sends versionCode as text, and it is compared as a number: "12"
                // against an installed 11 stores the address, while "11" or a null code leaves it
                // unchanged.
                if (resultBean.data.versionCode != null && Integer.parseInt(resultBean.data.versionCode) > AppUtils.getVersionCode(mContext)) {

                    updataAddress = resultBean.data.urls;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends the cancellation request with no parameters; the local logout sequence runs only when
     * it succeeds.
     */
    private void cancellation() {
        HashMap<String, String> map = new HashMap<>();

        mOkHttpHelper.get(mContext, Url.cancellation, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The uid is blanked before the event is sent and the login screen starts, so both
                // happen after the stored user is gone.
                SharePrefUtil.saveString(mContext, "uid", "");
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
                ActivitySwitcher.startFragment(act, LoginFragment.class);
                try{
                    // The RongIM logout sits in its own try, so an exception from it still lets
                    // the activity finish.
                    RongIMClient.getInstance().logout();
                }catch (Exception e){

                }

                act.finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Starts a download-only mission for the given address and shows a VersionDialog with the
     * update text in place of the library's own dialog.
     */
    private void updata(String updataAddress) {

        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(updataAddress).setContent("新版本升级")
                ).setCustomVersionDialogListener((context, versionBundle) -> {
            VersionDialog versionDialog = new VersionDialog(context, false);
            TextView textView = versionDialog.findViewById(R.id.tvHint);
            textView.setText(versionBundle.getContent());
            return versionDialog;
        }).setApkDownloadListener(new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                Log.e("download", "------>" + progress);

            }

            @Override
            public void onDownloadSuccess(File file) {

            }

            @Override
            public void onDownloadFail() {

            }
        }).setForceRedownload(true).setShowDownloadingDialog(false)
                .executeMission(mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One bundle serves the three web-page rows, each of which fills "url" and "title" before
        // opening WebFra.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.tvCzdlmm:
                ActivitySwitcher.startFragment(act, ChangePswFragment.class);
                break;

            case R.id.tvChangePhone:
                ActivitySwitcher.startFragment(act, ChangePhoneFragment.class);
                break;

            case R.id.tvSybz:
                ActivitySwitcher.startFragment(act, UserHelpFra.class);
                break;

            case R.id.tvGywm:
                bundle.putString("url", Url.AboutUs);
                bundle.putString("title", "关于我们");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;

            case R.id.tvYjfk:
                ActivitySwitcher.startFragment(act, UserFeedbackFra.class);
                break;

            case R.id.tvQchc:
                //清理缓存
                ToastUtil.show("清空缓存成功！");
                DataCleanManager.clearAllCache(mContext);
                break;

            case R.id.tvBbgx:

                // A null or empty address means versionUpdate found nothing newer or has not
                // answered yet.
                if (!TextUtils.isEmpty(updataAddress)) {
                    updata(updataAddress);
                } else {
                    ToastUtil.show("当前已是最新版本！");
                }

                break;

            case R.id.tvZxzh:
                // Cancellation needs the right button of this confirm dialog; the left button's
                // handler does nothing.
                new NormalHintDialog(mContext, "您确定要注销账号吗？", "账号注销之后，将不可恢复，请谨慎处理！", "取消", "确定")
                        .setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancellation();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();

                break;

            case R.id.tvTcdl:
                // Logout repeats the cancellation sequence locally, without any server request.
                new LogoutDialog(mContext, new LogoutDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        SharePrefUtil.saveString(mContext, "uid", "");

                        eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);

                        ActivitySwitcher.startFragment(act, LoginFragment.class);
                        try{
                            RongIMClient.getInstance().logout();
                        }catch (Exception e){

                        }
                        act.finish();

                    }
                }).show();

                break;
            // The agreement and privacy rows differ only in the URL constant and the title passed
            // to WebFra.
            case R.id.tvYhxy:
                bundle.putString("url", Url.YHXY);
                bundle.putString("title", "用户协议");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);

                break;
            case R.id.tvYszc:
                bundle.putString("url", Url.YSZC);
                bundle.putString("title", "隐私政策");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;

        }
    }

    @Override
    public String getTitleName() {
        return "设置";
    }
}
