/*
 * Receives WeChat's payment results as an Activity. It passes each incoming intent to the WeChat
 * API, which calls onResp. A successful payment is broadcast on the EventBus, and any other result
 * shows a failure toast. The activity finishes after each response.
 */
package com.dorrivik.shanglian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.shanglian.event.NormalEvent;
import com.dorrivik.shanglian.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：成功时发出 NormalEvent("WxPaySuccess")
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with a null app id, only for handling the callback intent.
        api = WXAPIFactory.createWXAPI(this, null);
        // 不是微信的回调：直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent later returns the latest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay-type response with errCode 0 counts as success; a non-zero code, such as a
        // cancel or an error, shows the failure toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            EventBus.getDefault().post(new NormalEvent("WxPaySuccess"));
        } else {
            ToastUtil.show("支付失败！");
        }
        // Finishes on every response, so the user returns to the screen that started the payment.
        finish();
    }
}
