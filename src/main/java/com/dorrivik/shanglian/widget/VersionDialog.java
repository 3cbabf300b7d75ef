/*
 * A version-update dialog built on a layout that uses CheckVersionLib's view ids. Both buttons
 * close the dialog unless something else replaces their listeners. A forced update hides the
 * cancel button and blocks the back key and outside taps.
 */
package com.dorrivik.shanglian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dorrivik.shanglian.R;

/**
 * 版本更新对话框（交给 CheckVersionLib 显示）。说明文字由调用方写进 R.id.tvHint；
 * 两个按钮用该库约定的 id，库会换上自己的点击处理，这里默认只关闭对话框。
 */
public class VersionDialog extends Dialog {

    /**
     * @param isForce 强制更新时不显示取消、不能关闭
     */
    public VersionDialog(Context context, boolean isForce) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_version);

        // One shared listener serves both buttons.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // cancel is kept in a local so the forced-update branch can hide it.
        View cancel = findViewById(R.id.versionchecklib_version_dialog_cancel);
        cancel.setOnClickListener(dismissListener);
        findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(dismissListener);
        if (isForce) {
            cancel.setVisibility(View.GONE);
            // With this off, neither the back key nor a tap outside closes the dialog; only the
            // commit button is left.
            setCancelable(false);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Sets the dialog to four fifths of the screen width.
        getWindow().setAttributes(lp);
    }
}
