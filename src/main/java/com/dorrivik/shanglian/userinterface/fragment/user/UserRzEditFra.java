/*
 * Collects a user's identity details and photos, submits them for review, then charges an
 * authentication fee through WeChat Pay or Alipay. Tapping an image slot records it in
 * selectImageType, checks storage permission, opens a single-image picker with request code 0, and
 * uploads the cropped, compressed file, storing the returned value for that slot. Submit validates
 * the form, posts it, keeps the returned payObjId, fetches the fee into price and shows PayDialog.
 * Payment success, reported by a Handler message for Alipay or an EventBus NormalEvent for WeChat,
 * shows a wait-for-review toast and closes the screen. Address choices come from a bundled
 * province.json held in three parallel picker lists.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.CityJsonBean;
import com.dorrivik.shanglian.entity.DataStringResultBean;
import com.dorrivik.shanglian.entity.PayResult;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.SelectHyEvent;
import com.dorrivik.shanglian.entity.UpLoadFileBean;
import com.dorrivik.shanglian.entity.WxPayBean;
import com.dorrivik.shanglian.event.NormalEvent;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dialog.PayDialog;
import com.dorrivik.shanglian.userinterface.fragment.help.SelectHyFra;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.GetJsonDataUtil;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.NormalHintDialog;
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

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import top.zibin.luban.Luban;

public class UserRzEditFra extends CommentFragment implements View.OnClickListener {
    @BindView(R.id.etuserName)
    EditText etuserName;
    @BindView(R.id.etpostName)
    EditText etpostName;
    @BindView(R.id.llHy)
    LinearLayout llHy;
    @BindView(R.id.tvIndustry)
    TextView tvIndustry;
    @BindView(R.id.llHjcs)
    LinearLayout llHjcs;
    @BindView(R.id.tvhjcs)
    TextView tvhjcs;
    @BindView(R.id.llXjcs)
    LinearLayout llXjcs;
    @BindView(R.id.tvxjcs)
    TextView tvxjcs;
    @BindView(R.id.rbYse)
    RadioButton rbYse;
    @BindView(R.id.rbNo)
    RadioButton rbNo;
    @BindView(R.id.rgJr)
    RadioGroup rgJr;
    @BindView(R.id.ivBusinessLicense)
    ImageView ivBusinessLicense;
    @BindView(R.id.ivFrontCard)
    ImageView ivFrontCard;
    @BindView(R.id.ivReverseCard)
    ImageView ivReverseCard;
    @BindView(R.id.ivMp)
    ImageView ivMp;
    @BindView(R.id.ivOther)
    ImageView ivOther;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    Unbinder unbinder;
    private ProgressDialog loadingDialog;

    /**
     * Parallel picker columns: entry i of options2Items lists the cities of province i in
     * options1Items, and options3Items[i][c] lists the areas of city c of that province.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * 户籍城市
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * 现居城市
     */
    private String nowProvinceName;
    private String nowCityName;
    private String nowAreaName;
    /**
     * Sent as nowCountryName on submit; nothing in this class changes it.
     */
    private String nowCountryName = "中国";
    /**
     * "1" means the user is a veteran and "2" means not. The default matches rbNo, which the layout checks.
     */
    private String veterans = "2";
    /**
     * The five image fields start null and are set only by uploadImage's success callback, so an
     * empty value tells userAuthen that photo was never uploaded.
     */
    private String businessLicense;//营业执照
    private String frontCard;//身份证正面
    private String mp;//名片
    private String other;//其他
    private String reverseCard;//身份证背面

    /**
     * 0：现居城市   1：户籍城市
     */
    private int addressType;
    /**
     * Which image slot the next upload fills: 0 businessLicense, 1 frontCard, 2 reverseCard, 3 mp,
     * 4 other. Set in onClick before the picker opens.
     */
    private int selectImageType;
    /**
     * The id from the last SelectHyEvent; tvIndustry shows its name, but only this id is
     * submitted.
     */
    private String industry;
    /**
     * Fee text taken from the dictionary entry's describes field; shown in PayDialog and sent as
     * payAmount.
     */
    private String price;
    /**
     * Id returned by the authentication submit; each payment request sends it as payObjId to tie
     * the fee to that submission.
     */
    private String payObjId;
    /**
     * The what value that marks an Alipay result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built on the thread that creates the fragment, normally the main thread, so the Alipay
     * result computed on the pay thread is handled there and may touch dialogs and toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("handleMessage", msg.what + "");
            if (msg.what == SDK_PAY_FLAG) {
                // Closes the dialog aliPay showed before starting the pay thread.
                loadingDialog.dismiss();
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatu = payResult.getResultStatus();

                // Only status "9000" counts as paid; every other status shows the failure toast
                // and leaves the screen open.
                if (TextUtils.equals(resultStatu, "9000")) {
                    ToastUtil.show("请等待审核");
                    act.finishSelf();
                } else {
                    ToastUtil.show("支付失败！");
                }

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView, which sets listeners on them.
        rootView = inflater.inflate(R.layout.fra_user_rz_edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registers for SelectHyEvent and NormalEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setIndeterminate(true);
        // Cancelable, so the user can dismiss it while Alipay is still open; mHandler still calls
        // dismiss when the result arrives.
        loadingDialog.setCancelable(true);


        llHy.setOnClickListener(this);
        llHjcs.setOnClickListener(this);
        llXjcs.setOnClickListener(this);
        ivBusinessLicense.setOnClickListener(this);
        ivFrontCard.setOnClickListener(this);
        ivReverseCard.setOnClickListener(this);
        ivMp.setOnClickListener(this);
        ivOther.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        rgJr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    //是转业军人
                    case R.id.rbYse:
                        veterans = "1";
                        break;
                    //不是转业军人
                    case R.id.rbNo:
                        veterans = "2";
                        break;
                }
            }
        });


        // Reads and parses province.json on the calling thread while the view is created, so the
        // picker lists are ready before any address tap.
        initJsonData();
    }

    /**
     * 获取认证支付金额
     */
    private void getDict() {
        // Looks up the dictionary entry of type auth_pay_amount; only called after a successful
        // submit.
        Map<String, String> map = new HashMap<>();
        map.put("type", "auth_pay_amount");
        OkHttpHelper.getInstance().get(mContext, Url.getDict, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // With no data the chain stops here: price stays unset and no pay dialog appears.
                if (resultBean.data != null) {
                    price = resultBean.data.describes;
                    showPayDialog();

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 提交认证信息
     */
    private void userAuthen() {
        // Checks run in this order and stop at the first failure with a toast, so only one problem
        // is reported per tap.
        if (TextUtils.isEmpty(etuserName.getText())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(etpostName.getText())) {
            ToastUtil.show("请输入公司名");
            return;
        }
        if (TextUtils.isEmpty(industry)) {
            ToastUtil.show("请选择行业");
            return;
        }

        // Testing only the province is enough because the picker sets province, city and area
        // together.
        if (TextUtils.isEmpty(provinceName)) {
            ToastUtil.show("请选择户籍城市");
            return;
        }

        if (TextUtils.isEmpty(nowProvinceName)) {
            ToastUtil.show("请选择现居城市");
            return;
        }
        if (TextUtils.isEmpty(frontCard)) {
            ToastUtil.show("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(reverseCard)) {
            ToastUtil.show("请上传身份证反面照");
            return;
        }

        // Either document is accepted: with businessLicense set and mp empty the check passes, and
        // the other photo is never required.
        if (TextUtils.isEmpty(businessLicense) && TextUtils.isEmpty(mp)) {
            ToastUtil.show("营业执照和名片至少上传一个");
            return;
        }
        // Field names differ from the local ones in two places: mp is sent as businessCard and
        // other as otherCard, which may be null.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", etuserName.getText().toString());
        map.put("postName", etpostName.getText().toString());
        map.put("industry", industry);
        map.put("cityName", cityName);
        map.put("provinceName", provinceName);
        map.put("areaName", areaName);
        map.put("nowCountryName", nowCountryName);
        map.put("nowProvinceName", nowProvinceName);
        map.put("nowCityName", nowCityName);
        map.put("nowAreaName", nowAreaName);
        map.put("veterans", veterans);
        map.put("businessLicense", businessLicense);
        map.put("frontCard", frontCard);
        map.put("businessCard", mp);
        map.put("otherCard", other);
        map.put("reverseCard", reverseCard);
        mOkHttpHelper.post_json(getContext(), Url.userAuthen, map, new SpotsCallBack<DataStringResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, DataStringResultBean dataStringResultBean) {
                // A non-null data string is the payObjId that the fee lookup and both payment
                // requests depend on; without it nothing further happens.
                if (dataStringResultBean.data != null) {
                    payObjId = dataStringResultBean.data;
                    getDict();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // Asks the server for a WeChat order for this fee and submission.
        Map<String, Object> map = new HashMap<>();
        map.put("payMethod", "wechat");
        map.put("payAmount", price);
        map.put("paymentType", "CertifiedPayment");
        map.put("payObjId", payObjId);
        mOkHttpHelper.post_json(getContext(), Url.fieldPay, map, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean wxPayBean) {
                // Created with a null app id; the app id travels in the request built from the
                // server's order fields instead.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, null);
                PayReq payReq = new PayReq();
                payReq.appId = wxPayBean.getBody().getAppid();
                payReq.partnerId = wxPayBean.getBody().getPartnerid();
                payReq.prepayId = wxPayBean.getBody().getPrepayid();
                // Constant package value rather than a server field.
                payReq.packageValue = "Sign=WXPay";
                payReq.nonceStr = wxPayBean.getBody().getNoncestr();
                payReq.timeStamp = wxPayBean.getBody().getTimestamp();
                payReq.sign = wxPayBean.getBody().getSign();
                // Only launches WeChat; the payment outcome comes back later as the WxPaySuccess
                // event handled in onPayEvent.
                iwxapi.sendReq(payReq);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // Same order request as wxPay with payMethod alipay; the server's data.form string is what
        // payV2 receives.
        Map<String, Object> map = new HashMap<>();
        map.put("payMethod", "alipay");
        map.put("payAmount", price);
        map.put("paymentType", "CertifiedPayment");
        map.put("payObjId", payObjId);
        mOkHttpHelper.post_json(getContext(), Url.fieldPay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The loading dialog stays up until mHandler receives the result.
                loadingDialog.show();
                Runnable payRunnable = new Runnable() { // 创建支付
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                        // hands its result map to mHandler instead of touching the UI here.
                        PayTask alipay = new PayTask(act);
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


    private void showPayDialog() {
        // PayDialog reports the chosen method as a string; only "wechat" and "alipay" start a
        // payment, and any other value does nothing.
        PayDialog payDialog = new PayDialog(mContext, price, new PayDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String value) {
                switch (value) {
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

    private void selectImage() {
        // Runtime permissions exist only from Android 6.0 (API 23); below that the picker opens at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write-storage grant decides whether to ask; checkPmsStorage then requests
            // it together with read storage and camera.
            int storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                // Explains the need first; 取消 does nothing, and 去申请 starts the system request with
                // code 1003.
                new NormalHintDialog(mContext, "提示", "该操作需要相机和存储权限", "取消", "去申请")
                        .setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                checkPmsStorage();
                            }
                        })
                        .show();
            } else {
                pmsStorageSuccess();
            }

        } else {
            pmsStorageSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions. It routes request 1003 through
        // UserRzEditFra$$PermissionProxy to pmsStorageSuccess or pmsStorageError.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Request code 0 matches forResult(0) in pmsStorageSuccess. Only the first item is used,
        // and its cropped path because cropping is enabled.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // obtainMultipleResult reads the selection from the returned intent; an empty list
            // means nothing to upload.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!ListUtil.isEmpty(selectList)) {
                uploadImage(selectList.get(0).getCutPath());
            }

        }


    }

    private void uploadImage(String filePath) {
        List<String> pathList = new ArrayList<>();
        List<File> files = new ArrayList<>();
        pathList.add(filePath);
        // If Luban compression fails, the user is told and nothing is uploaded.
        try {
            // Luban's get compresses synchronously on the calling thread and returns the
            // compressed files.
            files.addAll(Luban.with(getContext()).load(pathList).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败");
            return;
        }
        Map<String, List<File>> paramsMap = new HashMap<>();
        // If compression yields no files, the upload is still posted but without a file part.
        if (!ListUtil.isEmpty(files)) {
            paramsMap.put("file", files);
        }

        mOkHttpHelper.post_file(mContext,
                Url.uploadFile,
                paramsMap,
                new SpotsCallBack<UpLoadFileBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, UpLoadFileBean upLoadFileBean) {
                        // selectImageType is read when this response arrives; a later tap on
                        // another slot before then changes which field and view receive the value.
                        if (upLoadFileBean.data != null) {
                            switch (selectImageType) {
                                case 0:
                                    // Stores the returned value and shows it in the tapped view so
                                    // the user sees the uploaded photo.
                                    businessLicense = upLoadFileBean.data;
                                    PicassoUtil.setHeadImag(mContext, businessLicense, ivBusinessLicense);
                                    break;
                                case 1:
                                    frontCard = upLoadFileBean.data;
                                    PicassoUtil.setHeadImag(mContext, frontCard, ivFrontCard);
                                    break;
                                case 2:
                                    reverseCard = upLoadFileBean.data;
                                    PicassoUtil.setHeadImag(mContext, reverseCard, ivReverseCard);
                                    break;
                                case 3:
                                    mp = upLoadFileBean.data;
                                    PicassoUtil.setHeadImag(mContext, mp, ivMp);
                                    break;
                                case 4:
                                    other = upLoadFileBean.data;
                                    PicassoUtil.setHeadImag(mContext, other, ivOther);
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

    }

    /**
     * 申请相机和存储权限
     */
    private void checkPmsStorage() {
        // Read, write and camera are asked together under request code 1003; the result comes back
        // through onRequestPermissionsResult and the permission proxy.
        String[] pms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        MPermissions.requestPermissions(this,
                1003,
                pms);
    }

    /**
     * Reached through the proxy after a grant, or directly from selectImage when the permission is
     * already held or the device is below API 23.
     */
    @PermissionGrant(1003)
    public void pmsStorageSuccess() {
        // Opens a one-image gallery without the camera tile; picking returns at once, the image is
        // cropped freely and compressed, and the result arrives in onActivityResult with request
        // code 0.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)
                .imageSpanCount(3)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);

    }

    @PermissionDenied(1003)
    public void pmsStorageError() {
        // A true rationale flag on read storage means the request may be asked again, so only a
        // toast is shown; false after a denial means the system will not ask again, so a
        // non-cancelable dialog offers the app settings page.
        if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.show("权限被拒绝，无法使用此功能");
        } else {
            // 再也不询问
            new AlertDialog.Builder(mContext)
                    .setTitle("权限不可用")
                    .setMessage("请在-应用设置-权限-中，手动开启权限")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the user to settings, the only place the permission can then
                            // be granted.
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
        }
    }

    /**
     * 跳转至应用设置
     */
    private void goToAppSetting() {
        // Opens this app's details page in system settings. Request code 123 is not handled in
        // onActivityResult, which acts only on 0, so the user must tap an image again after
        // granting.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    private void showPickerView() {// 弹出选择器

        // Builds a three-column picker each time it opens; addressType, set in onClick, decides
        // which address the choice fills.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (addressType == 0) {
                    // addressType 0, from llXjcs, fills the now* fields shown in tvxjcs; the three
                    // indices pick from the parallel lists in the same order they were built.
                    nowProvinceName = options1Items.get(options1).getPickerViewText();//省
                    nowCityName = options2Items.get(options1).get(options2);//市
                    nowAreaName = options3Items.get(options1).get(options2).get(options3);//区


                    tvxjcs.setText(nowProvinceName + "  " + nowCityName + "  " + nowAreaName);
                } else {
                    // addressType 1, from llHjcs, fills provinceName, cityName and areaName, shown
                    // in tvhjcs.
                    provinceName = options1Items.get(options1).getPickerViewText();//省
                    cityName = options2Items.get(options1).get(options2);//市
                    areaName = options3Items.get(options1).get(options2).get(options3);//区

                    tvhjcs.setText(provinceName + "  " + cityName + "  " + areaName);
                }


            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // All three columns must have matching shapes, which initJsonData ensures by building them
        // in one pass.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        // getJson reads the asset; parseData turns it into one CityJsonBean per province, or a
        // shorter or empty list if parsing fails.
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体


        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Appends to options2Items and options3Items, so this must run only once per fragment for
        // their indices to stay aligned with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // For example, a city whose area list is empty gets [""], so picking it sets
                    // the area to "" and the label ends with two trailing spaces.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Parses a JSON array into beans one element at a time; any exception stops the loop and
     * returns the entries parsed so far, so bad input gives a short or empty list, never null.
     */
    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onClick(View view) {
        // Address rows set addressType before opening the picker, image views set selectImageType
        // before selectImage, and submit starts the review-and-pay chain.
        switch (view.getId()) {
            case R.id.llHy:
                // Industry is set only through onEvent, not from this call's result.
                ActivitySwitcher.startFragment(act, SelectHyFra.class);
                break;
            case R.id.llHjcs:
                addressType = 1;
                showPickerView();
                break;
            case R.id.llXjcs:
                addressType = 0;
                showPickerView();
                break;
            case R.id.ivBusinessLicense:
                selectImageType = 0;
                selectImage();
                break;
            case R.id.ivFrontCard:
                selectImageType = 1;
                selectImage();
                break;
            case R.id.ivReverseCard:
                selectImageType = 2;
                selectImage();
                break;
            case R.id.ivMp:
                selectImageType = 3;
                selectImage();
                break;
            case R.id.ivOther:
                selectImageType = 4;
                selectImage();
                break;
            case R.id.tvSubmit:
                userAuthen();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "认证";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectHyEvent bean) {
        // Runs on the main thread, so the label can be updated directly.
        industry = bean.id;
        tvIndustry.setText(bean.name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(NormalEvent bean) {
        // Other NormalEvent values are ignored; WeChat success gets the same toast and exit as
        // Alipay's 9000 status.
        if (bean.event.equals("WxPaySuccess")) {  //微信支付成功
            ToastUtil.show("请等待审核");
            act.finishSelf();
        }
    }
}
