/*
 * Scans QR codes live through a camera scanner view, or decodes one from a single picked gallery
 * image, and routes the text it finds. Text starting with http opens a web page fragment with it
 * as url; text starting with lxkj_sl opens a user's home page with the rest as userId; anything
 * else shows a toast and resumes scanning. The right nav action starts the gallery path: a
 * permission request with code 1003, then the picker, then decoding in a background task whose
 * result reaches handleQrCode. The scanner view is resumed and paused along with the fragment.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.ImageItem;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.WebFra;
import com.dorrivik.shanglian.util.QRCodeParseUtils;
import com.dorrivik.shanglian.util.ToastUtil;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 扫一扫
 */

public class UserScanFra extends CommentFragment implements NaviRightListener {

    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView.
     */
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;

    /**
     * Request code passed to the picker's forResult.
     */
    private static final int REQUEST_IMAGE = 0x02;

    private ArrayList<ImageItem> imagsPath = new ArrayList<ImageItem>();
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private String icon;
    private String sex;

    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_scan, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;

    }

    private void initView() {

        mScannerView.setMediaResId(R.raw.beep);
        mScannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                String resultStr = rawResult.getText();//返回解析后的字符串

                // This routing is repeated in handleResult for picked images, so the two copies
                // must change together.
                if (resultStr.startsWith("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", resultStr);

                    ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                } else if (resultStr.startsWith("lxkj_sl")) {
                    /* 创建Bundle对象 */
                    Bundle bundle = new Bundle();

                    // lxkj_sl has seven characters, so substring(7) keeps only what follows the
                    // prefix: lxkj_sl123 gives userId 123.
                    String userId = resultStr.substring(7);
                    /* 装入数据 */
                    bundle.putString("userId", userId);
                    ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
                } else {
                    ToastUtil.show("不能识别此二维码");
                    // Resumes the scanner view so that another code can be scanned after one that
                    // was not recognised.
                    mScannerView.onResume();
                }

            }
        });

    }


    /**
     * At M and above the system request always runs; below M the picker opens directly. A grant
     * reaches pmsStorageSuccess through the generated proxy, and a denial has no handler, so
     * nothing more happens.
     */
    @Override
    public void onRightClicked(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsStorage();
        } else {
            pmsStorageSuccess();
        }
    }


    private void checkPmsStorage() {
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }

    /**
     * Opens the gallery for a single image, with compression on and cropping off; the result comes
     * back with REQUEST_IMAGE.
     */
    @PermissionGrant(1003)
    public void pmsStorageSuccess() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)// 是否裁剪
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            mSelectPath.clear();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // At most one image can be picked, so only entry 0 is read. Its compressed path is
            // used because compression is on.
            parsePhoto(selectList.get(0).getCompressPath());

        }
    }

    /**
     * 处理扫描图片
     *
     * @param path 路径
     */
    private void parsePhoto(String path) {

        // Decoding is handed to a background task, and the activity is passed in for the task's
        // weak reference.
        new QrCodeAsyncTask(act, path).execute(path);

    }

    /**
     * 异步解析二维码结果
     */
    class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * doInBackground reads the path from this field; the argument passed to execute is not
         * read.
         */
        private String path;
        /**
         * Holds the activity only weakly, so a task that is still running does not keep the
         * activity in memory.
         */
        private WeakReference<Activity> mWeakReference;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread; a null result means no code was found in the image.
            return QRCodeParseUtils.syncDecodeQRCode(path);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so handleQrCode can show toasts and start
            // screens.
            handleQrCode(result);
        }

    }

    public void handleQrCode(String result) {
        // A null result from decoding shows a toast; any other text is routed the same way as a
        // live scan.
        if (result == null) {
            ToastUtil.show("该图片无法识别二维码");
        } else {
            handleResult(result);
        }
    }

    private void handleResult(String resultStr) {

        // An http prefix also matches https, and for lxkj_sl the prefix is removed by
        // substring(7), as in the live listener.
        if (resultStr.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", resultStr);

            ActivitySwitcher.startFragment(act, WebFra.class, bundle);
        } else if (resultStr.startsWith("lxkj_sl")) {
            /* 创建Bundle对象 */
            Bundle bundle = new Bundle();

            String userId = resultStr.substring(7);
            /* 装入数据 */
            bundle.putString("userId", userId);
            ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
        } else {
            ToastUtil.show("不能识别此二维码");
            // This branch also resumes the live scanner, even though the text came from a picked
            // image.
            mScannerView.onResume();
        }

    }


    @Override
    public void onResume() {
        // Resuming the scanner before super and pausing it in onPause ties scanning to the page
        // being shown.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mScannerView to null, so nothing may use it after this point.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "扫一扫";
    }


    /**
     * Supplies the label resource for the right nav action, whose clicks are handled in
     * onRightClicked.
     */
    @Override
    public int rightText() {
        return R.string.image;
    }

}
