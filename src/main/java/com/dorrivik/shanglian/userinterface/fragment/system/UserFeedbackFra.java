/*
 * Lets the user write feedback text, attach up to six cropped images and submit both to the
 * server. Tapping the grid's add cell checks storage permission, possibly through a prompt and a
 * runtime request that MPermissions routes back, then opens a picker. Each picked image is added
 * to the grid, then compressed and uploaded on its own, and each successful upload appends its
 * server value to images and its local path to imagesFrom. Deleting an image removes its entry
 * from both lists, and submit sends the text plus the joined values, then shows a dialog whose
 * dismissal closes the screen.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.adapter.GridImgAdapter;
import com.dorrivik.shanglian.entity.DataStringResultBean;
import com.dorrivik.shanglian.entity.ImageItem;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.CustomHintDialog;
import com.dorrivik.shanglian.widget.FeedBackGridView;
import com.dorrivik.shanglian.widget.NormalHintDialog;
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

import top.zibin.luban.Luban;

/**
 * 意见反馈
 */
public class UserFeedbackFra extends CommentFragment {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    Unbinder unbinder;

    @BindView(R.id.gvPic)
    FeedBackGridView gvPics;
    CustomHintDialog hintDialog;
    private GridImgAdapter addImgAdapter;
    /**
     * Holds one entry per image shown in the grid; its thumbnail path finds that image's upload in
     * imagesFrom.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();// 图片路径
    /**
     * Holds paths from the latest picker result only; it is cleared on each result so earlier
     * picks are not added or uploaded again.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Server-side values returned by uploads, in completion order, later joined for the feedback
     * request; imagesFrom holds the local path of each at the same index.
     */
    private List<String> images = new ArrayList<>();
    private List<String> imagesFrom = new ArrayList<>();
    /**
     * Kept as a field only so feedBack can reset it; it holds the joined upload values of the
     * latest submit.
     */
    private String feedBackUrl;
    /**
     * Passed to the picker as its preselected list.
     */
    List<LocalMedia> localMedia = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_feedbak, container, false);
        // Binding must come before initView, which reads gvPics and sets an adapter on it.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The adapter shares the imagsPath list, so changes to that list appear after
        // notifyDataSetChanged.
        addImgAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        gvPics.setAdapter(addImgAdapter);

        // Six is also the cap used in pmsStorageSuccess as 6 minus the current count, so both
        // must change together.
        addImgAdapter.setMaxSize(6);
        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int postion, GridImgAdapter adapter) {
                // Uploads finish in any order and may fail, so the deleted image's upload is found
                // by its local path.
                int i = imagesFrom.indexOf(imagsPath.get(postion).getThumbnailPath());
                // i is -1 when this image's upload has not succeeded, and then only the grid entry
                // goes. For example, if images B then A finish uploading, deleting A at grid
                // position 0 finds A at index 1 of imagesFrom and removes index 1 from both lists.
                if (i >= 0) {
                    imagesFrom.remove(i);
                    images.remove(i);
                }
                // The grid entry is removed only after the lookup, because the lookup reads its
                // path.
                imagsPath.remove(postion);
                addImgAdapter.notifyDataSetChanged();
            }
        });

        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {

                pickImage();
            }
        });

        hintDialog = new CustomHintDialog(mContext, "提交成功", "感谢您的宝贵意见！", "我知道了");
        // Dismissing the success dialog in any way closes the hosting screen.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                act.finishSelf();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "意见反馈";
    }

    @OnClick(R.id.btn_submit)
    void feedBack() {

        String content = etContent.getText().toString();
        // Content that StringUtil counts as empty stops the submit with a toast; images are
        // optional.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请填写反馈内容");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // With no uploaded images no feedBackUrl is sent.
        feedBackUrl = null;
        if (!ListUtil.isEmpty(images)) {
            // Only uploads that have finished by the time of the tap are included; any still in
            // flight are left out.
            feedBackUrl = ListUtil.getString(images, "|");
        }
        map.put("feedBackUrl", feedBackUrl);
        map.put("content", content);

        // The success dialog shows only on a successful response; onError adds nothing here, so
        // the screen stays open for another try.
        mOkHttpHelper.post_json(mContext, Url.saveFeekback, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                hintDialog.show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // MPermissions calls the @PermissionGrant or @PermissionDenied method for code 1003
        // through the generated proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as a cancelled picker, ends here.
        if (data == null) {
            return;
        }
        // Request code 0 matches forResult(0) in pmsStorageSuccess.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            imageList.clear();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // The cropped path is used, matching enableCrop(true) in pmsStorageSuccess; the
                // grid, imagesFrom and the delete lookup all key on this path.
                imageList.add(selectList.get(i).getCutPath());
            }

            for (String path : imageList) {
                ImageItem item = new ImageItem();
                item.setThumbnailPath(path);

                // New items are appended after existing ones, so earlier images keep their grid
                // positions.
                imagsPath.add(item);
            }
            addImgAdapter.notifyDataSetChanged();

            for (int i = 0; i < imageList.size(); i++) {
                // Each image goes in its own request, so uploads can complete in a different order
                // from the picks.
                uploadImage(imageList.get(i));
            }

        }
    }

    private void uploadImage(String path) {
        // Luban takes a list, so the single path is wrapped in one.
        List<String> paths = new ArrayList<>();
        List<File> imgFiles = new ArrayList<>();
        paths.add(path);

        /*******压缩图片*/
        try {
            // Compression runs synchronously on the calling thread; on IOException the user is
            // told and nothing is uploaded.
            imgFiles.addAll(Luban.with(getContext())
                    .load(paths)                                   // 传人要压缩的图片列表
                    .get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败");
            return;
        }
        Map<String, List<File>> map = new HashMap<>();
        // If compression yields no files, the map stays empty and the request is still sent with
        // no file part.
        if (!ListUtil.isEmpty(imgFiles)) {
            map.put("file", imgFiles);
        }
        mOkHttpHelper.post_file(mContext, Url.uploadFile, map, new SpotsCallBack<DataStringResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, DataStringResultBean resultBean) {
                // A null data value leaves both lists unchanged, so that image is left out of the
                // submitted feedBackUrl.
                if (resultBean.data != null) {
                    images.add(resultBean.data);
                    // path is the cropped path, not the compressed file, so it matches the grid
                    // item's thumbnail path that the delete listener looks up.
                    imagesFrom.add(path);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void pickImage() {
        // Below API 23 the permissions are granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有存储权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Shown before the system request so the user chooses whether to go on; the left
                // button does nothing.
                NormalHintDialog dialog = new NormalHintDialog(mContext, "提示", "该操作需要相机和存储权限",
                        "取消", "去申请");
                dialog.setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        checkPmsStorage();
                    }

                    @Override
                    public void OnLeftClick() {
                    }
                });
                dialog.show();
            } else {
                // Permission is already held, so the picker opens directly.
                pmsStorageSuccess();
            }
        } else {
            pmsStorageSuccess();
        }

    }

    /**
     * Storage read and write and camera are requested together under code 1003, and only the grant
     * and denial handlers for that code react.
     */
    private void checkPmsStorage() {
        //申请存储和相机权限
        MPermissions.requestPermissions(this, 1003,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    //申请成功后做的处理
    @PermissionGrant(1003)
    public void pmsStorageSuccess() {
        // The selection cap shrinks as images are added; for example, with four already in the
        // grid the picker allows two more.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .maxSelectNum(6 - imagsPath.size())// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMedia(localMedia)// 是否传入已选图片
                .isCamera(false)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()方法则此方法无效
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                //  是否隐藏底部容器，默认显示
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);


    }

    @PermissionDenied(1003)
    public void pmsStorageError() {
        // shouldShowRequestPermissionRationale returns false when the user has chosen not to be
        // asked again, so only the settings screen can grant the permission then; otherwise a
        // toast is enough, because the request can be shown again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(act,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(mContext)
                    .setTitle("权限不可用")
                    .setMessage("请在-应用设置-权限-中，手动开启权限")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            goToAppSetting();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ToastUtil.show("权限被拒绝，无法使用此功能");
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            ToastUtil.show("权限被拒绝，无法使用此功能");
        }
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        // Code 123 does not match the image branch of onActivityResult, so returning from settings
        // leaves the grid unchanged.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed; onCreateView binds again if the view
        // is recreated.
        unbinder.unbind();
    }
}
