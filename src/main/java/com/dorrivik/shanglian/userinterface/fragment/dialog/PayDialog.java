/*
 * Shows a centred dialog with the price and two payment choices. A tap on either choice passes
 * "alipay" or "wechat" to the listener, and the dialog then closes. A tap outside the dialog
 * cancels it without calling the listener.
 */
package com.dorrivik.shanglian.userinterface.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 选择支付方式：支付宝 / 微信
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    OnConfirmListener onConfirmListener;

    TextView tvPrice;
    TextView tvAlipay;
    TextView tvWechat;

    /**
     * The price is shown as "¥" plus the given string unchanged; for example, "9.90" shows as
     * "¥9.90". The listener must not be null, because onClick calls it without a check.
     */
    public PayDialog(Context context, String price, OnConfirmListener onConfirmListener) {
        super(context, R.style.Theme_dialog);
        this.onConfirmListener = onConfirmListener;
        // Gravity is set on the window before the content view is set.
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_pay);
        tvPrice = findViewById(R.id.tvPrice);
        tvAlipay = findViewById(R.id.tvAlipay);
        tvWechat = findViewById(R.id.tvWechat);
        tvPrice.setText("¥" + price);
        tvAlipay.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAlipay:
                onConfirmListener.onConfirm("alipay");
                break;
            case R.id.tvWechat:
                onConfirmListener.onConfirm("wechat");
                break;
        }
        // Runs after the switch for every click this dialog handles, so the dialog closes after
        // either choice.
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(String payType);
    }
}
