/*
 * Runs once when the process starts, before any activity: it prepares toasts, forces the
 * GlobalBeans singleton into existence, installs Picasso as the NineGridView loader and
 * initializes RongIM. RongIM.init must come before the connect call below, which uses the uid
 * saved at login.
 */
package com.dorrivik.shanglian;

import android.app.Application;

import com.dorrivik.shanglian.imageloader.PicassoImageLoader;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.lzy.ninegrid.NineGridView;

import io.rong.imkit.RongIM;

/**
 * 应用入口：初始化Toast、全局对象、九宫格图片加载、融云
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        GlobalBeans.getSelf();
        NineGridView.setImageLoader(new PicassoImageLoader());
        RongIM.init(this);
        // 已登录：恢复用户id并连接融云
        String uid = SharePrefUtil.getString(this, "uid", "");
        if (!StringUtil.isEmpty(uid)) {
            AppConsts.userId = uid;
            RongIM.connect(uid);
        }
    }
}
