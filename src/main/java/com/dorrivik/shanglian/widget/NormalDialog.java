/*
 * A confirm dialog with no title, reusing NormalHintDialog's layout and button handling. It passes
 * a null title, hides the title view and lets the caller choose whether the dialog can be
 * cancelled.
 */
package com.dorrivik.shanglian.widget;

import android.content.Context;
import android.view.View;

import com.dorrivik.shanglian.R;

/**
 * 无标题的确认框：NormalHintDialog去掉标题；点任一按钮先回调再关闭。
 */
public class NormalDialog extends NormalHintDialog {

    /**
     * @param cancelable 能否用返回键或点外部关闭
     */
    public NormalDialog(Context context, String content, String left, String right, boolean cancelable) {
        // The title is null because the title view is hidden right after.
        super(context, null, content, left, right);
        findViewById(R.id.tvTitle).setVisibility(View.GONE);
        setCancelable(cancelable);
    }

    /**
     * Overridden so the chained call returns NormalDialog, not the parent type.
     */
    public NormalDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        super.setOnButtonClickListener(onButtonClick);
        return this;
    }

    public interface OnButtonClick extends NormalHintDialog.OnButtonClick {
    }
}
