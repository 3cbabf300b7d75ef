/*
 * A Toolbar that fills itself with its own layout holding a back icon and a right icon. Callers
 * can reach both icons through public fields, and one listener serves both.
 */
package com.dorrivik.shanglian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dorrivik.shanglian.R;

/**
 * 简单标题栏：左边返回（R.id.ivBack），右边更多（R.id.ivRight）。
 * 两个按钮的点击由 setClickListener 交给页面按 id 处理。
 */
public class SimpleToolbar extends Toolbar {

    /**
     * Public, so pages can change the icons or hide them directly.
     */
    public ImageView ivBack;
    public ImageView ivRight;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 去掉 Toolbar 默认的左侧留白，让自己的布局占满整行
        setContentInsetsAbsolute(0, 0);
        // Inflates with attachToRoot set to true, so the icons are children of this toolbar and
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_toolbar, this, true);
        ivBack = findViewById(R.id.ivBack);
        ivRight = findViewById(R.id.ivRight);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Both icons get the same listener; the page checks v.getId() against R.id.ivBack or
        // R.id.ivRight.
        ivBack.setOnClickListener(listener);
        ivRight.setOnClickListener(listener);
    }
}
