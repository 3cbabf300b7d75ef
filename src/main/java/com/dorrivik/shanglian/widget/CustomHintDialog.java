/*
 * Builds a one-button notice dialog. It hides the left button and the divider from a shared layout
 * and makes the right button only dismiss. The caller sets the title, content and button text when
 * it creates the dialog.
 */
package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 只有一个按钮的提示框，按钮关闭对话框（调用方用 OnDismissListener 接后续动作）。
 */
public class CustomHintDialog extends Dialog {

    public CustomHintDialog(Context context, String title, String content, String button) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_normal);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        // dialog_normal has two buttons; hiding tvLeft and vLine leaves tvRight as the only one.
        findViewById(R.id.tvLeft).setVisibility(View.GONE);
        findViewById(R.id.vLine).setVisibility(View.GONE);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText(button);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is four fifths of the screen, in integer arithmetic: 1080 × 4 / 5 = 864 px.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }
}
