/*
 * Loads, edits and saves the signed-in user's profile. Creating the view binds the widgets, builds
 * three aligned province, city and area lists from an asset JSON file for the address picker, and
 * then fetches the profile to fill the fields. Taps go through onClick. The country dialog and the
 * picker write either the residence location (addressType 0) or the household location
 * (addressType 1). The avatar tap leads through a permission check to a gallery crop, compression
 * and upload, which sets headImg. Saving validates the required inputs and posts them, with the
 * sex kept by the radio group, as JSON.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.CityJsonBean;
import com.dorrivik.shanglian.entity.DataObjectBean;
import com.dorrivik.shanglian.entity.ImageListBean;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.entity.UpLoadFileBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.GetJsonDataUtil;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.NormalHintDialog;
import com.dorrivik.shanglian.widget.SingleChooseDialog;
import com.dorrivik.shanglian.widget.wheel.ProvincePopWindow;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;

import top.zibin.luban.Luban;

/**
 * rootView, mContext, act and mOkHttpHelper are not declared here and come from CommentFragment or
 * its ancestors.
 */
public class UserInfoFra extends CommentFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvSelectHead)
    TextView tvSelectHead;
    @BindView(R.id.flHead)
    FrameLayout flHead;
    @BindView(R.id.etnickname)
    EditText etnickname;
    @BindView(R.id.tvcountryName)
    TextView tvcountryName;
    @BindView(R.id.etcompanyName)
    EditText etcompanyName;
    @BindView(R.id.etpostName)
    EditText etpostName;
    @BindView(R.id.ethouseholdAddress)
    EditText ethouseholdAddress;
    @BindView(R.id.tvHjd)
    TextView tvHjd;
    @BindView(R.id.etresidenceAddress)
    EditText etresidenceAddress;
    @BindView(R.id.etcompanyProfile)
    EditText etcompanyProfile;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbNan)
    RadioButton rbNan;
    @BindView(R.id.rbNv)
    RadioButton rbNv;

    private String sex = "1";//性别 1男 2女
    /**
     * Defaults to China and is replaced only by a non-empty countryName from the loaded profile;
     * the country dialog never changes it, because that dialog writes nowCountryName instead.
     */
    private String countryName = "中国";
    private List<ImageListBean> heads;
    ProvincePopWindow provincePopWindow;

    /**
     * Holds the avatar value returned by the server, either from the loaded profile or from a
     * finished upload; editUser refuses to save while it is empty.
     */
    private String headImg;

    /**
     * The residence location. The country is set by the country dialog, and province, city and
     * area are set by the picker when addressType is 0. All three are cleared when a country other
     * than China is chosen.
     */
    private String nowCountryName = "中国";
    private String nowProvinceName = "";
    private String nowCityName = "";
    private String nowAreaName = "";

    /**
     * The three lists are kept aligned by index: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(c) holds the areas of city c in that province.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * 0 means the picker fills the residence fields and 1 means the household fields. The picker
     * listener reads it only when a choice is confirmed, so it must be set before showPickerView.
     */
    private int addressType;
    /**
     * The household-registration location, set from the loaded profile or by the picker with
     * addressType 1; each part is sent only when non-empty.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    List<String> imagelist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userinfo, container, false);
        // Binding has to come before initView, because initView dereferences the bound views right
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        provincePopWindow = new ProvincePopWindow(mContext);
        tvSelectHead.setOnClickListener(this);
        heads = new ArrayList<>();
        imagelist = new ArrayList<>();
        // The method references point at this fragment's onClick, just like the plain listener
        // above, so every tap goes through the same switch on view id.
        tvcountryName.setOnClickListener(this::onClick);
        flHead.setOnClickListener(this::onClick);
        tvHjd.setOnClickListener(this::onClick);
        tvSave.setOnClickListener(this::onClick);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbNan:
                        sex = "1";
                        break;
                    case R.id.rbNv:
                        sex = "2";
                        break;
                }
            }
        });

        // The picker data is read synchronously from assets here; the profile request that follows
        // completes later through its callback.
        initJsonData();
        getUserInfo();
    }

    /**
     * Sends a GET with no parameters. On success it copies each non-empty server value into a
     * widget or field and leaves the defaults for empty ones; errors are ignored, so the form
     * stays at its defaults.
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.findPersonal, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean.data != null) {
                    DataObjectBean data = bean.data;
                    PicassoUtil.setHeadImag(getContext(), data.headImg, ivHead);
                    etnickname.setText(data.nickName);
                    // Copied without the emptiness check the other fields get, so a missing sex
                    // from the server replaces the "1" default.
                    sex = data.sex;
                    if (!StringUtil.isEmpty(data.countryName)) {
                        countryName = data.countryName;
                    }
                    headImg = data.headImg;
                    if (!StringUtil.isEmpty(data.provinceName)) {
                        provinceName = data.provinceName;
                    }
                    if (!StringUtil.isEmpty(data.companyName)) {
                        etcompanyName.setText(data.companyName);
                    }
                    if (!StringUtil.isEmpty(data.postName)) {
                        etpostName.setText(data.postName);
                    }
                    if (!StringUtil.isEmpty(data.householdAddress)) {
                        ethouseholdAddress.setText(data.householdAddress);
                    }
                    if (!StringUtil.isEmpty(data.residenceAddress)) {
                        etresidenceAddress.setText(data.residenceAddress);
                    }
                    // Only the country is shown. The residence province, city and area are kept in
                    // fields for the next save, and the residence text comes from
                    // residenceAddress.
                    if (!StringUtil.isEmpty(data.nowCountryName)) {
                        nowCountryName = data.nowCountryName;
                        tvcountryName.setText(data.nowCountryName);
                    }
                    if (!StringUtil.isEmpty(data.nowProvinceName)) {
                        nowProvinceName = data.nowProvinceName;
                    }
                    if (!StringUtil.isEmpty(data.nowCityName)) {
                        nowCityName = data.nowCityName;
                    }
                    if (!StringUtil.isEmpty(data.nowAreaName)) {
                        nowAreaName = data.nowAreaName;
                    }
                    if (!StringUtil.isEmpty(data.companyProfile)) {
                        etcompanyProfile.setText(data.companyProfile);
                    }
                    // Any value other than "1", including null, checks the female button.
                    if (data.sex != null && data.sex.equals("1")) {
                        rbNan.setChecked(true);
                    } else {
                        rbNv.setChecked(true);
                    }
                    if (!StringUtil.isEmpty(data.provinceName)) {
                        // The household-registration city and area are kept with the province, so
                        // a save sends them all again.
                        cityName = data.cityName;
                        areaName = data.areaName;
                        // The parts are joined with no separator, while a choice made in the
                        // picker puts two spaces between them.
                        tvHjd.setText(data.provinceName + data.cityName + data.areaName);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * The checks run in order: avatar, nickname, post, company, residence address, country,
     * household address, company profile. The first failure shows its toast and returns before any
     * request is sent.
     */
    private void editUser() {
        Map<String, Object> map = new HashMap<>();
        if (StringUtil.isEmpty(headImg)) {
            ToastUtil.show("请上传头像");
            return;
        }
        if (TextUtils.isEmpty(etnickname.getText().toString())) {
            ToastUtil.show("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(etpostName.getText().toString())) {
            ToastUtil.show("请输入职务");
            return;
        }
        if (TextUtils.isEmpty(etcompanyName.getText().toString())) {
            ToastUtil.show("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(etresidenceAddress.getText().toString())) {
            ToastUtil.show("请输入现居地详细地址");
            return;
        }
        if (StringUtil.isEmpty(countryName)) {
            ToastUtil.show("请选择现居地");
            return;
        }
        if (TextUtils.isEmpty(ethouseholdAddress.getText().toString())) {
            ToastUtil.show("请输入户籍地详细地址");
            return;
        }
        if (TextUtils.isEmpty(etcompanyProfile.getText().toString())) {
            ToastUtil.show("请输入公司简介");
            return;
        }

        if (headImg != null) {
            map.put("headImg", headImg);
        }
        map.put("sex", sex);
        if (!TextUtils.isEmpty(etnickname.getText().toString())) {
            map.put("nickName", etnickname.getText().toString());
        }
        if (countryName != null) {
            map.put("countryName", countryName);
        }
        if (!TextUtils.isEmpty(etpostName.getText().toString())) {
            map.put("postName", etpostName.getText().toString());
        }
        if (!TextUtils.isEmpty(etcompanyName.getText().toString())) {
            map.put("companyName", etcompanyName.getText().toString());
        }
        if (!TextUtils.isEmpty(etcompanyProfile.getText().toString())) {
            map.put("companyProfile", etcompanyProfile.getText().toString());
        }
        if (!TextUtils.isEmpty(ethouseholdAddress.getText().toString())) {
            map.put("householdAddress", ethouseholdAddress.getText().toString());
        }
        map.put("residenceAddress", etresidenceAddress.getText().toString());
        // The household province, city and area are sent only when set by the profile or the
        // picker; otherwise the keys are left out.
        if (!TextUtils.isEmpty(provinceName)) {
            map.put("provinceName", provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            map.put("cityName", cityName);
        }
        if (!TextUtils.isEmpty(areaName)) {
            map.put("areaName", areaName);
        }
        if (!TextUtils.isEmpty(nowCountryName)) {
            map.put("nowCountryName", nowCountryName);
        }
        // The residence parts are sent even when empty, so after a foreign country is chosen the
        // empty strings go to the server in their place.
        map.put("nowProvinceName", nowProvinceName);
        map.put("nowCityName", nowCityName);
        map.put("nowAreaName", nowAreaName);
        // Posts the map as a JSON body. On success the hosting activity is closed through
        // act.finishSelf and a toast confirms; errors are ignored and the form stays open with its
        // input.
        mOkHttpHelper.post_json(getContext(), Url.editUser, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                act.finishSelf();
                ToastUtil.show("保存成功！");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "个人资料";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                editUser();
                break;
            case R.id.tvHjd:
                addressType = 1;
                showPickerView();
                break;
            case R.id.tvcountryName:
                addressType = 0;
                // The country names come from a string resource array, and the dialog's position 0
                // is treated as China.
                String countryArray[] = getResources().getStringArray(R.array.country);
                List<String> countries = new ArrayList<>(Arrays.asList(countryArray));
                new SingleChooseDialog(mContext, "国家", countries, new SingleChooseDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Choosing China opens the three-level picker for the residence. The
                        // country label changes only when a picker choice is confirmed, so
                        // dismissing the picker leaves nowCountryName as China while the label
                        // keeps its old text.
                        if (position == 0) {
                            nowCountryName = "中国";
                            addressType = 0;
                            showPickerView();
                        } else {
                            // Any other country is shown directly. The residence text and the
                            // province, city and area are cleared, because the picker only holds
                            // Chinese regions.
                            nowCountryName = countries.get(position);
                            tvcountryName.setText(nowCountryName);
                            etresidenceAddress.setText("");
                            nowProvinceName = "";
                            nowCityName = "";
                            nowAreaName = "";
                        }
                    }
                }).show();
                break;

            case R.id.tvSelectHead:
            case R.id.flHead:
                // Below API 23 the permissions are granted at install, so the gallery opens at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only write storage is checked here. If it is granted, the gallery opens at
                    // once; otherwise a hint dialog comes first, and its right button requests all
                    // three permissions.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        new NormalHintDialog(mContext, "提示", "该操作需要相机和存储权限", "取消", "去申请")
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
                break;
        }
    }

    /**
     * Builds a new picker on every call. Confirmed indexes are resolved through the aligned lists:
     * for example, options 2, 0, 3 give province options1Items[2], city options2Items[2][0] and
     * area options3Items[2][0][3].
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (addressType == 0) {
                    tvcountryName.setText("中国");
                    nowProvinceName = options1Items.get(options1).getPickerViewText();
                    nowCityName = options2Items.get(options1).get(options2);
                    nowAreaName = options3Items.get(options1).get(options2).get(options3);
                    // A residence choice overwrites whatever was typed in the detailed residence
                    // address, writing the three names separated by two spaces.
                    etresidenceAddress.setText(nowProvinceName + "  " + nowCityName + "  " + nowAreaName);
                } else {
                    provinceName = options1Items.get(options1).getPickerViewText();
                    cityName = options2Items.get(options1).get(options2);
                    areaName = options3Items.get(options1).get(options2).get(options3);
                    tvHjd.setText(provinceName + "  " + cityName + "  " + areaName);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists must have matching shapes, or an index chosen in one column would point
        // past the end of another.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * If parsing fails, parseData returns an empty or partial list, and the picker then offers
     * only the provinces that were parsed.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据

        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // The picker's first column is the parsed list itself; the city and area lists below are
        // appended in the same province order.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // For example, a city with no areas gets the list [""], so picking it sets the
                    // area name to an empty string.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) { //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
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
     * Converts each array element on its own through Gson. Any exception, such as invalid JSON or
     * an element that is not an object, stops the loop, and the entries parsed before it are
     * returned.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions passes request code 1003 through the generated proxy to pmsStorageSuccess
        // or pmsStorageError.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when the picker is cancelled, is ignored.
        if (data == null) {
            return;
        }
        // Request code 0 is the one the gallery is opened with in pmsStorageSuccess; the settings
        // screen's result under 123 is not handled here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) { //图片选择
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (ListUtil.isEmpty(images))
                return;
            // Only the first item is used, since the gallery allows a single image, and its crop
            // path is uploaded because cropping is enabled.
            LocalMedia media = images.get(0);
            uploadImage(media.getCutPath());
        }
    }

    /**
     * Compresses the image, posts it as multipart under the key "file" and, on success, puts the
     * returned value into headImg and the avatar view.
     */
    private void uploadImage(String imgPath) {

        List<String> filesPathList = new ArrayList<>();
        List<File> files = new ArrayList<>();
        filesPathList.add(imgPath);
        try {
            // Luban.get() runs synchronously on the calling thread. If compression fails, the
            // user is told and nothing is uploaded.
            files.addAll(Luban.with(getContext())
                    .load(filesPathList)
                    .get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败");
            return;
        }
        Map<String, List<File>> params = new HashMap<>();
        // If compression yields no files, an empty parameter map is still posted.
        if (!ListUtil.isEmpty(files)) {
            params.put("file", files);
        }
        mOkHttpHelper.post_file(mContext, Url.uploadFile, params, new SpotsCallBack<UpLoadFileBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadFileBean uploadBean) {
                if (uploadBean.data != null) {
                    // The new avatar is held only in memory; the profile on the server changes
                    // only when save is pressed.
                    headImg = uploadBean.data;
                    PicassoUtil.setHeadImag(mContext, headImg, ivHead);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void checkPmsStorage() {
        // Request code 1003 must match the PermissionGrant and PermissionDenied annotations and
        // the proxy's switch, or the result is dropped.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    //权限成功
    @PermissionGrant(1003)
    public void pmsStorageSuccess() {
        // The gallery allows one image with cropping and compression turned on, and forResult(0)
        // uses the request code that onActivityResult checks.
        PictureSelector.create(act).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine()) //自定义图片加载引擎
                .theme(R.style.picture_default_style)// 设置主题
                .maxSelectNum(1)//限制最大选择数
                .isSingleDirectReturn(true)//单选时是否返回直接
                .imageSpanCount(3)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true) //  是否压缩
                .hideBottomControls(true)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .enableCrop(true) //是否裁剪
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    //权限失败
    @PermissionDenied(1003)
    public void pmsStorageError() {
        // After a denial, false means the system will no longer show the prompt, so the dialog
        // offers the app settings; otherwise only a toast is shown. Only read storage is tested
        // here.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.READ_EXTERNAL_STORAGE)) {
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


    //跳转到系统的应用权限设置
    private void goToAppSetting() {
        // Opens this app's system details page so the permissions can be turned on by hand. Its
        // result under code 123 is not handled, so the avatar must be tapped again afterwards.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
}
