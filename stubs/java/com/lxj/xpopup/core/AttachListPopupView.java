// Stand-in for XPopup (not served on Maven): a plain list popup (android PopupWindow) under the
// attached view; a tap on a row calls OnSelectListener.onSelect(position, text) and closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView {

    private final Context context;
    private final View atView;
    private final boolean hasShadowBg;
    private final int offsetX;
    private final int offsetY;
    private final boolean centerHorizontal;
    private final String[] data;
    private final OnSelectListener selectListener;
    private PopupWindow popupWindow;

    public AttachListPopupView(Context context, View atView, boolean hasShadowBg,
                               int offsetX, int offsetY, boolean centerHorizontal,
                               String[] data, OnSelectListener selectListener) {
        this.context = context;
        this.atView = atView;
        this.hasShadowBg = hasShadowBg;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.centerHorizontal = centerHorizontal;
        this.data = data == null ? new String[0] : data;
        this.selectListener = selectListener;
    }

    public AttachListPopupView show() {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(pos, data[pos]);
                }
            }
        });
        int width = (int) (160 * context.getResources().getDisplayMetrics().density);
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // hasShadowBg only tints the popup's own background translucent black; XPopup instead dims
        // the whole screen behind the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(hasShadowBg ? 0x33000000 : Color.TRANSPARENT));
        if (atView != null) {
            int x = offsetX;
            if (centerHorizontal) {
                x += (atView.getWidth() - width) / 2;
            }
            popupWindow.showAsDropDown(atView, x, offsetY);
        } else {
            popupWindow.showAtLocation(listView, Gravity.CENTER, offsetX, offsetY);
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
