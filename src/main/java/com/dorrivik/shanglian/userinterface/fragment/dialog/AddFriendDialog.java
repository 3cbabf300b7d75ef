/*
 * Centered payment dialog that shows a price and lets the user close it, open the VIP page, or
 * pick a payment channel. The constructor inflates the layout, sends the four clickable views to
 * onClick, and sizes the window to seven eighths of the display width with a dimmed background.
 * onClick passes "alipay" or "wechat" to the listener given at construction.
 */
package com.dorrivik.shanglian.userinterface.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.userinterface.fragment.vip.VipFra;

public class AddFriendDialog extends Dialog implements View.OnClickListener {
    private Context context;
    OnConfirmListener onConfirmListener;

    ImageView ivClose;
    TextView tvPrice;
    TextView tv;
    TextView tvCharge;
    TextView tvWechat;
    TextView tvAlipay;

    /**
     * context must be an Activity, because the window manager is read from it through a cast. The
     * listener must be set before a payment option is tapped.
     */
    public AddFriendDialog(Context context, String price, OnConfirmListener onConfirmListener) {
        super(context, R.style.Theme_dialog);
        this.onConfirmListener = onConfirmListener;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_add_friend);
        this.context = context;

        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvCharge = (TextView) findViewById(R.id.tvCharge);
        tvWechat = (TextView) findViewById(R.id.tvWechat);
        tvAlipay = (TextView) findViewById(R.id.tvAlipay);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        // The price string is shown as given after a yen sign, so "30" becomes "¥30".
        tvPrice.setText("¥" + price);

        ivClose.setOnClickListener(this::onClick);
        tvCharge.setOnClickListener(this::onClick);
        tvAlipay.setOnClickListener(this::onClick);
        tvWechat.setOnClickListener(this::onClick);


        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Integer arithmetic: a display 1080 pixels wide gives 1080 * 7 / 8 = 945 pixels.
        lp.width = display.getWidth() * 7 / 8;//设置为手机屏幕的7/8
        lp.dimAmount = 0.5f;//设置背景阴影
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A tap outside the dialog closes it, as ivClose does.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvCharge:
                // Opens the VIP page without dismissing this dialog.
                ActivitySwitcher.startFragment(context, VipFra.class, new Bundle());
                break;
            case R.id.tvAlipay:
                // A payment choice only notifies the listener, and the dialog stays open.
                onConfirmListener.onConfirm("alipay");
                break;
            case R.id.tvWechat:
                onConfirmListener.onConfirm("wechat");
                break;
        }

    }

    /**
     * Receives the chosen channel as "alipay" or "wechat".
     */
    public interface OnConfirmListener {
        void onConfirm(String type);
    }
}
