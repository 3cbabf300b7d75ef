package com.dorrivik.shanglian.actlink;

import android.view.View;

/**
 * NaviActivity标题栏右侧按钮
 */
public interface NaviRightListener {

    /**
     * 右侧按钮点击
     */
    void onRightClicked(View v);

    /**
     * 右侧按钮文字（字符串资源id）
     */
    int rightText();
}
