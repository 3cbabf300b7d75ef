/*
 * Lets the user report another user. It loads that user's name and avatar and a grid of report
 * reasons, takes a written description, and lets the user pick up to six cropped images, each
 * compressed and uploaded straight away so that only the server's returned values are sent with
 * the report. Picking first goes through a storage and camera permission check; request code 1003
 * leads through MPermissions to pmsStorageSuccess, which opens the picker, or to pmsStorageError.
 * imageList and imagsPath hold the picked images by grid position, while images and imagesFrom
 * pair each finished upload with its local path. Submitting needs non-empty text and a chosen
 * reason, then posts everything as JSON and closes the page.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.adapter.GridImgAdapter;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ImageItem;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.entity.UpLoadFileBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.system.adapter.ReasonAdapter;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.FeedBackGridView;
import com.dorrivik.shanglian.widget.NormalHintDialog;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * Describe: 举报用户
 */

public class UserReportFra extends CommentFragment {

    /**
     * Each bound view field is filled by the generated binding when onCreateView calls
     * ButterKnife.bind, so none of them may be used before that call.
     */
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.gvPic)
    FeedBackGridView gvPics;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rvReason)
    RecyclerView rvReason;
    @BindView(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tvNickName)
    TextView tvNickName;


    /**
     * Holds the binding returned by ButterKnife.bind; calling unbind on it sets every bound view
     * field back to null.
     */
    Unbinder unbinder;


    /**
     * Grid adapter for the picked pictures, built over imagsPath; every change to that list here
     * is followed by notifyDataSetChanged.
     */
    private GridImgAdapter addImgAdapter;
    /**
     * One ImageItem per picked picture, with its thumbnail path set to the cropped local path.
     * Position i here matches position i in imageList, and the two lists are cleared, filled and
     * trimmed together.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<ImageItem>();
    /**
     * Local cropped paths of the picked pictures in grid order. The delete handler uses the path
     * at a grid position to find the matching upload in imagesFrom.
     */
    private List<String> imageList = new ArrayList<String>();
    /**
     * Holds the server-side values returned by each upload, in the order the uploads finish;
     * imagesFrom holds the local path of each at the same index, so a deleted or replaced
     * picture's value is dropped too.
     */
    private List<String> images = new ArrayList<>();
    private List<String> imagesFrom = new ArrayList<>();
    List<LocalMedia> localMedia = new ArrayList<>();


    /**
     * Report reasons loaded by queryReporting. The reason click handler reads the entry at the
     * clicked adapter position, so this list's order must match the adapter's.
     */
    List<DataList> list;

    ReasonAdapter reasonAdapter;
    /**
     * Id of the chosen reason. It stays null until a reason is tapped, and addReport refuses to
     * send while it is null.
     */
    private String reportingId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_report, container, false);
        // Binding has to happen before initView, which sets listeners on the bound views and fills
        // them.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {

        list = new ArrayList<>();

        // The reported user's id comes from the fragment arguments under the key userId. It is
        // both the user looked up by getUserInfo and the forUserId of the report.
        userId = getArguments().getString("userId");

        reasonAdapter = new ReasonAdapter(mContext, list);
        rvReason.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvReason.setAdapter(reasonAdapter);

        reasonAdapter.setOnItemClickListener(new ReasonAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // A tap stores the reason's id and marks that position as selected; a later tap
                // overwrites reportingId.
                reportingId = list.get(position).id;
                reasonAdapter.setSelectPosition(position);
            }
        });

        addImgAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        gvPics.setAdapter(addImgAdapter);
        // A pick replaces the images shown, so the picker's maxSelectNum is this same 6; both
        // should change together.
        addImgAdapter.setMaxSize(6);// 最多6张图片

        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(final int postion, final GridImgAdapter adapter) {
                // 删掉的图片不再随举报提交
                int i = imagesFrom.indexOf(imageList.get(postion));
                // i is -1 when this picture's upload has not returned or did not succeed, so there
                // is nothing to drop from images. Example: pictures A and B are picked and B's
                // upload returns first, so imagesFrom is [B, A] and images is [b, a]; deleting A
                // at grid position 0 finds index 1 and drops a.
                if (i >= 0) {
                    imagesFrom.remove(i);
                    images.remove(i);
                }
                // The picture then leaves both grid-ordered lists at the same position, which
                // keeps them aligned.
                imagsPath.remove(postion);
                imageList.remove(postion);
                addImgAdapter.notifyDataSetChanged();

                // The grid is hidden once the last picture has been deleted.
                if (imagsPath.size() > 0) {
                    gvPics.setVisibility(View.VISIBLE);
                } else {
                    gvPics.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the grid's add cell starts the permission check, which then leads to the picker.
        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(final GridImgAdapter gridImgAdapter) {
                pickImage();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is checked before the reason, so an empty description is reported first
                // even when no reason has been chosen.
                if (TextUtils.isEmpty(etContent.getText())) {
                    ToastUtil.show("请输入举报内容");
                    return;
                }

                addReport();

            }
        });

        // Both requests start here, and each callback fills only its own views.
        queryReporting();

        getUserInfo(userId);

    }


    private void queryReporting() {

        HashMap<String, String> map = new HashMap<>();

        // The request is sent with an empty parameter map.
        mOkHttpHelper.get(getContext(), Url.queryReporting, map, new SpotsCallBack<ResultDataListBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataListBean t) {

                // Reasons are appended in place to the same list that the adapter and the click
                // handler read. When data is null the list stays empty.
                if (t.data != null) {

                    list.addAll(t.data);

                }

                reasonAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void getUserInfo(String userId) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        // Uses OkHttpHelper.getInstance() with a plain BaseCallback instead of the inherited
        // helper with SpotsCallBack. All failure callbacks are empty, so on an error the name and
        // avatar views keep their layout contents.
        OkHttpHelper.getInstance().get(mContext, Url.findByUserId, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {



            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int errorNo, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {


                tvNickName.setText(resultBean.data.nickName);

                PicassoUtil.setImag(mContext, resultBean.data.headImg, ivUserIcon);


            }


            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * Builds the report body and posts it as JSON. forUserId, reportingId and content are always
     * sent, and picture only once at least one upload has returned. Pictures whose uploads are
     * still running or have failed are not in images, so they are left out.
     */
    private void addReport() {

        if (reportingId == null) {
            ToastUtil.show("请选择举报原因");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("forUserId", userId);
        map.put("reportingId", reportingId);

        map.put("content", etContent.getText().toString());

        // Joins the upload results with a vertical bar: for images [a, b] the loop builds a|b|,
        // and cutting the last character gives a|b. The emptiness check keeps the cut from running
        // on an empty buffer.
        if (!ListUtil.isEmpty(images)) {
            StringBuffer sb = new StringBuffer();
            //将集合转化为竖线分隔的字符串
            for (int i = 0; i < images.size(); i++) {
                sb.append(images.get(i)).append("|");
            }
            //删除最后一个分隔符
            CharSequence charSequence = sb.subSequence(0, sb.length() - 1);
            map.put("picture", charSequence);

        }

        // On success finishSelf is called on act before the toast is shown. Errors are ignored, so
        // the page stays open with its input for another try.
        mOkHttpHelper.post_json(getContext(), Url.userReport, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean t) {

                act.finishSelf();

                ToastUtil.show("举报成功");

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /**
     * 解决动态权限申请问题
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to MPermissions, which calls pmsStorageSuccess or pmsStorageError
        // for request code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Without result data nothing is touched, and the current pictures stay as they are.
        if (data == null) return;

        // Request code 0 matches forResult(0) in pmsStorageSuccess.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Each pick replaces the shown images instead of adding to them, and drops the earlier
            // upload results with them.
            imageList.clear();
            images.clear();
            imagesFrom.clear();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            for (int i = 0, m = selectList.size(); i < m; i++) {
                // The cropped path is taken because the picker is opened with cropping on. This
                // path is what the grid shows, what gets uploaded and what the delete handler
                // matches.
                imageList.add(selectList.get(i).getCutPath());
            }

            // imagsPath is rebuilt from imageList so that the two lists hold the same pictures at
            // the same positions.
            imagsPath.clear();

            for (String path : imageList) {
                ImageItem item = new ImageItem();
                item.setThumbnailPath(path);
                imagsPath.add(item);
            }

            addImgAdapter.notifyDataSetChanged();

            // Uploads start only after the grid already shows the new pictures, with one upload
            // per picture.
            for (int i = 0; i < imageList.size(); i++) {
                uploadImage(imageList.get(i));
            }

        }


    }

    /**
     * Compresses one local image with Luban and uploads it under the multipart key file. On
     * success it stores the returned value in images and the local path in imagesFrom at the same
     * index. An upload error does nothing, so that picture stays unpaired: it is neither sent nor
     * found on delete.
     */
    private void uploadImage(String url) {

        List<String> paths = new ArrayList<>();
        List<File> filelist = new ArrayList<>();
        paths.add(url);

        try {
            // If compression throws, the user is told and nothing is uploaded.
            filelist.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败");
            return;
        }

        Map<String, List<File>> mapFile = new HashMap<>();

        if (!ListUtil.isEmpty(filelist))
            mapFile.put("file", filelist);


        mOkHttpHelper.post_file(mContext, Url.uploadFile, mapFile, new SpotsCallBack<UpLoadFileBean>(mContext) {

            @Override
            public void onSuccess(Response response, UpLoadFileBean t) {

                // Both lists grow together, and only when data is present, which keeps images and
                // imagesFrom index-aligned.
                if (t.data != null) {

                    images.add(t.data);
                    imagesFrom.add(url);

                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {


            }
        });

    }

    /**
     * Opens the picker straight away when write storage is already granted or the device is below
     * M. Otherwise a hint dialog asks first; only its right button starts the system request, and
     * the left button's handler is empty.
     */
    private void pickImage() {

        // Below Android M the permissions are granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkPermissionStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermissionStorage != PackageManager.PERMISSION_GRANTED) {
                new NormalHintDialog(mContext,
                        "提示",
                        "该操作需要相机和存储权限",
                        "取消",
                        "去申请")
                        .setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                checkPmsStorage();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
            } else {
                pmsStorageSuccess();
            }

        } else {
            pmsStorageSuccess();
        }
    }


    /**
     * Request code 1003 must match the PermissionGrant and PermissionDenied annotations below and
     * the cases in the generated proxy, so that MPermissions can reach pmsStorageSuccess or
     * pmsStorageError.
     */
    private void checkPmsStorage() {
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Opens the gallery for up to six images, with free-style cropping and no camera entry. The
     * result comes back with request code 0, the only code onActivityResult acts on.
     */
    @PermissionGrant(1003)
    public void pmsStorageSuccess() {

        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(6)
                .imageSpanCount(3)
                .selectionMedia(localMedia)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    /**
     * shouldShowRequestPermissionRationale returns false when the user has chosen not to be asked
     * again, and also before any request has been made. In that case the app settings page is
     * offered in a dialog that cannot be cancelled; otherwise a toast reports the denial and the
     * user can try again from the add cell.
     */
    @PermissionDenied(1003)
    public void pmsStorageError() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(mContext).setTitle("权限不可用")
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


    //跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        // Coming back from settings reaches onActivityResult with request code 123, which matches
        // no branch there, so the user has to tap the add cell again to pick.
        startActivityForResult(intent, 123);
    }


    @Override
    public String getTitleName() {
        return "举报";
    }

}
