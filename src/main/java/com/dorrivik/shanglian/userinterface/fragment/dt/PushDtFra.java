/*
 * Builds and posts a "dianfu" entry made of text, up to nine images and a list of mentioned
 * friends. Each image is cropped by PictureSelector, compressed with Luban and uploaded as soon as
 * it is picked, and the returned address is stored in uploaded under the local crop path.
 * Mentioned friends come back from SelectFriendFra as a SelectFriendEvent through EventBus; this
 * fragment registers in onCreate and unregisters in onDestroy. sendDynamic reads the addresses in
 * grid order and posts the text, the joined addresses and the user ids as JSON.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.adapter.GridImgAdapter;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.BaseBean;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ImageItem;
import com.dorrivik.shanglian.entity.UpLoadFileBean;
import com.dorrivik.shanglian.event.SelectFriendEvent;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.imageloader.GlideEngine;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.dt.adapter.SelectedFriendAdapter;
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.FeedBackGridView;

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

import top.zibin.luban.Luban;

/**
 * 发表点推：文字 + 最多9张图 + @好友
 */
public class PushDtFra extends CommentFragment {

    /**
     * The cap is applied in three places: the adapter's max size, the picker's remaining count and
     * the loop in onActivityResult.
     */
    private static final int MAX_IMAGES = 9;

    EditText etContent;
    FeedBackGridView gvPic;
    TextView tvAt;
    RecyclerView rvAt;
    TextView tvSubmit;

    private GridImgAdapter addImgAdapter;
    /**
     * Holds the grid items in display order; its size decides how many more images the picker may
     * return.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    // 本地路径 -> 上传后的地址；删除图片时一起去掉，发表时按图片顺序取
    private Map<String, String> uploaded = new HashMap<>();
    /**
     * Replaced as a whole by each SelectFriendEvent; sendDynamic reads userId from each entry.
     */
    private List<DataList> atList = new ArrayList<>();
    private SelectedFriendAdapter atAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 收 SelectFriendFra 发来的 @好友；onDestroy 里注销
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_dt, container, false);
        etContent = rootView.findViewById(R.id.etContent);
        gvPic = rootView.findViewById(R.id.gvPic);
        tvAt = rootView.findViewById(R.id.tvAt);
        rvAt = rootView.findViewById(R.id.rvAt);
        tvSubmit = rootView.findViewById(R.id.tvSubmit);
        initView();
        return rootView;
    }

    private void initView() {
        addImgAdapter = new GridImgAdapter(getActivity(), imagsPath, -1);
        addImgAdapter.setMaxSize(MAX_IMAGES);
        gvPic.setAdapter(addImgAdapter);
        addImgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int postion, GridImgAdapter adapter) {
                // The removed item's thumbnail path is the same crop path used as the key in
                // uploaded, so that address is dropped together with the image.
                ImageItem item = imagsPath.remove(postion);
                uploaded.remove(item.getThumbnailPath());
                addImgAdapter.notifyDataSetChanged();
            }
        });
        addImgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                pickImage();
            }
        });

        atAdapter = new SelectedFriendAdapter(mContext, atList);
        rvAt.setLayoutManager(new LinearLayoutManager(mContext));
        rvAt.setAdapter(atAdapter);
        tvAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 0：选好的好友通过 SelectFriendEvent 带回
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // Opens SelectFriendFra on top of the host activity; the chosen friends are
                // returned by event, not as an activity result.
                ActivitySwitcher.startFragment(act, SelectFriendFra.class, bundle);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDynamic();
            }
        });
    }

    /**
     * MAIN delivery lets the adapter be notified on the UI thread. The list is cleared first, so
     * the event is treated as the full selection and not as an addition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectFriendEvent event) {
        atList.clear();
        if (event.list != null) {
            atList.addAll(event.list);
        }
        atAdapter.notifyDataSetChanged();
    }

    /**
     * maxSelectNum is the number of free slots; for example, with 4 images already in the grid the
     * picker allows at most 5 more.
     */
    private void pickImage() {
        // 结果经 act 回到 onActivityResult，请求码 0
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(MAX_IMAGES - imagsPath.size())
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no Intent, and nothing changes.
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The loop also stops once the grid reaches nine, even if the picker returned more
            // items.
            for (int i = 0; i < selectList.size() && imagsPath.size() < MAX_IMAGES; i++) {
                // Cropping is enabled, so the crop path is used; this exact string becomes both
                // the grid item's path and the key in uploaded.
                String path = selectList.get(i).getCutPath();
                // 没有可上传的文件时不加入九宫格
                if (uploadImage(path)) {
                    ImageItem item = new ImageItem();
                    item.setThumbnailPath(path);
                    imagsPath.add(item);
                }
            }
            addImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 压缩后上传一张图；压缩没有得到文件时提示并返回 false
     */
    private boolean uploadImage(final String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        List<File> imgFiles = new ArrayList<>();
        /*******压缩图片*/
        try {
            // Luban's get() compresses the file on the calling thread and returns the output
            // files; an IOException leaves imgFiles empty, which is handled just below.
            imgFiles.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ListUtil.isEmpty(imgFiles)) {
            ToastUtil.show("图片处理失败");
            return false;
        }
        Map<String, List<File>> map = new HashMap<>();
        map.put("file", imgFiles);
        // The list is sent under the "file" form key. The address is stored only when the reply
        // carries data; a failed or empty reply leaves no entry for this path.
        mOkHttpHelper.post_file(mContext, Url.uploadFile, map, new SpotsCallBack<UpLoadFileBean>(mContext) {
            @Override
            public void onSuccess(Response response, UpLoadFileBean resultBean) {
                if (resultBean.data != null) {
                    uploaded.put(path, resultBean.data);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        // true means only that compression produced a file; the upload may still be running when
        // the image appears in the grid.
        return true;
    }

    private void sendDynamic() {
        String content = etContent.getText().toString();
        List<String> images = new ArrayList<>();
        // Walks the grid, not the map, so the addresses keep their display order. An image whose
        // upload has not stored an address is left out; for example, grid images A, B, C with no
        // address yet for B give [A's address, C's address].
        for (ImageItem item : imagsPath) {
            String url = uploaded.get(item.getThumbnailPath());
            if (url != null) {
                images.add(url);
            }
        }
        // 文字和图片至少有一样
        if (StringUtil.isEmpty(content) && ListUtil.isEmpty(images)) {
            ToastUtil.show("请输入点推内容");
            return;
        }
        List<String> userIds = new ArrayList<>();
        for (DataList friend : atList) {
            // Only the userId of each mentioned friend is sent.
            userIds.add(friend.userId);
        }
        Map<String, Object> map = new HashMap<>();
        // dynamicContent is always sent, and may be an empty string when the post has only images.
        map.put("dynamicContent", content);
        if (!ListUtil.isEmpty(images)) {
            // picture is added only when at least one address exists; the addresses are combined
            // by ListUtil.getString with "|" as separator.
            map.put("picture", ListUtil.getString(images, "|"));
        }
        if (!ListUtil.isEmpty(userIds)) {
            // userIds goes into the JSON body as a list, and only when at least one friend was
            // chosen.
            map.put("userIds", userIds);
        }
        mOkHttpHelper.post_json(mContext, Url.sendDynamic, map, new SpotsCallBack<BaseBean>(mContext) {
            @Override
            public void onSuccess(Response response, BaseBean resultBean) {
                ToastUtil.show("发布成功");
                // Closes the hosting page after the server accepts the post.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "发表点推";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep delivering to this
        // fragment after it is gone.
        EventBus.getDefault().unregister(this);
    }
}
