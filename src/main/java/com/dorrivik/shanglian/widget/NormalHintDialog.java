/*
 * A dialog with a title, a message and two buttons. It sizes itself to four fifths of the screen
 * width, and the caller adds a listener with a chained setter. A tap on either button calls the
 * matching method on that listener, then always closes the dialog.
 */
package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 带标题、内容和左右两个按钮的提示框；点任一按钮先回调再关闭。
 */
public class NormalHintDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null; the buttons then only close the dialog.
     */
    private OnButtonClick onButtonClick;

    public NormalHintDialog(Context context, String title, String content, String left, String right) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_normal);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        TextView tvLeft = findViewById(R.id.tvLeft);
        TextView tvRight = findViewById(R.id.tvRight);
        tvLeft.setText(left);
        tvRight.setText(right);
        // Both buttons share this class's onClick, which tells them apart by view id.
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Four fifths of the screen width in integer pixels, for example 720 × 4 / 5 = 576.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    public NormalHintDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The callback runs first and dismiss comes after, so the listener sees the dialog still
        // showing.
        switch (v.getId()) {
            case R.id.tvLeft:
                if (onButtonClick != null) {
                    onButtonClick.OnLeftClick();
                }
                break;
            case R.id.tvRight:
                if (onButtonClick != null) {
                    onButtonClick.OnRightClick();
                }
                break;
        }
        dismiss();
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }
}
