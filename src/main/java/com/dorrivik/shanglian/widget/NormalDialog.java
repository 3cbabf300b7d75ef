package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 无标题的确认框：内容和左右两个按钮；点任一按钮先回调再关闭。
 */
public class NormalDialog extends Dialog implements View.OnClickListener {

    private OnButtonClick onButtonClick;

    /**
     * @param cancelable 能否用返回键或点外部关闭
     */
    public NormalDialog(Context context, String content, String left, String right, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_w_normal);

        findViewById(R.id.tvTitle).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        TextView tvLeft = findViewById(R.id.tvLeft);
        TextView tvRight = findViewById(R.id.tvRight);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setCancelable(cancelable);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    public NormalDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    @Override
    public void onClick(View v) {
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
