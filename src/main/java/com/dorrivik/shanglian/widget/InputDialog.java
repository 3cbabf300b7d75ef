/*
 * Shows a dialog with a title and one text field, and hands the typed text to a listener when
 * confirm is tapped. The constructor sets the title, the hint and the listener. Both buttons share
 * one click handler, which tells them apart by view id.
 */
package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 带标题和一个输入框的对话框；确定时把输入的文字交给 onConfirm 并关闭。
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; confirm then only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;
    private EditText etContent;

    public InputDialog(Context context, String title, String hint, OnConfirmListener onConfirmListener) {
        super(context, R.style.Theme_dialog);
        this.onConfirmListener = onConfirmListener;
        setContentView(R.layout.dialog_input);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        // Kept as a field so onClick can read the text when confirm is tapped.
        etContent = findViewById(R.id.etContent);
        etContent.setHint(hint);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Four fifths of the screen width, worked out in integer pixels.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every tap on either button closes the dialog first; the EditText keeps its text, so it
        // can still be read afterwards.
        dismiss();
        if (v.getId() == R.id.tvConfirm && onConfirmListener != null) {
            // The text is passed as typed, and may be empty.
            onConfirmListener.onConfirm(etContent.getText().toString());
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }
}
