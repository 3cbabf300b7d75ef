package com.dorrivik.shanglian.widget.wheel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 省市选择弹窗。UserInfoFra 只创建它，地区实际由 OptionsPickerView 选择。
 */
public class ProvincePopWindow extends PopupWindow {

    public ProvincePopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
