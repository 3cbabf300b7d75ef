/*
 * A PopupWindow subclass that only passes the context to its parent.
 */
package com.dorrivik.shanglian.widget.wheel;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 省市选择弹窗。UserInfoFra 只创建它，地区实际由 OptionsPickerView 选择。
 */
public class ProvincePopWindow extends PopupWindow {

    public ProvincePopWindow(Context context) {
        super(context);
    }
}
