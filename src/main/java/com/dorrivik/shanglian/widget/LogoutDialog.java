/*
 * Asks the user to confirm logging out, using the shared two-button layout with the title and
 * message taken from string resources. tvRight confirms and tvLeft cancels.
 */
package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 退出登录确认框：确定时回调 onConfirm，取消只关闭。
 */
public class LogoutDialog extends Dialog implements View.OnClickListener {

    private OnConfirmListener onConfirmListener;

    public LogoutDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context, R.style.Theme_dialog);
        this.onConfirmListener = onConfirmListener;
        setContentView(R.layout.dialog_normal);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.hint);
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.logout_content);
        // Both buttons go to onClick, which tells them apart by id.
        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tvRight).setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the dialog to four fifths of the screen width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button before any callback runs.
        dismiss();
        // Only tvRight with a listener set triggers onConfirm; tvLeft just closes.
        if (v.getId() == R.id.tvRight && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
