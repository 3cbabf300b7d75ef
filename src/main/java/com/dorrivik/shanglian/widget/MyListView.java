/*
 * A ListView that measures itself at the full height of all its rows, so it can sit inside another
 * scrolling container and not scroll by itself.
 */
package com.dorrivik.shanglian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部行的高度测量的 ListView（嵌在列表项里，自身不滚动）。
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two to fit MeasureSpec's 30-bit size field; AT_MOST lets
        // the list take the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
