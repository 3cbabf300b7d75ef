/*
 * Loads remote images into ImageViews with Picasso, showing the default image when the URL is
 * empty, while loading and on error. setImag and setHeadImag both call load, so they behave the
 * same. A null ImageView is ignored.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.widget.ImageView;

import com.dorrivik.shanglian.R;
import com.squareup.picasso.Picasso;

/**
 * 网络图片加载（Picasso），地址为空时显示默认图
 */
public class PicassoUtil {

    /**
     * 普通图片
     */
    public static void setImag(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * 头像（圆形/圆角控件不支持渐显，load里已去掉渐显）
     */
    public static void setHeadImag(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    private static void load(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // An empty URL sets the default image directly without starting a request.
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_default);
            return;
        }
        // A null context falls back to the ImageView's own context.
        if (context == null) {
            context = imageView.getContext();
        }
        Picasso.with(context)
                .load(url)
                .noFade()
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .into(imageView);
    }
}
