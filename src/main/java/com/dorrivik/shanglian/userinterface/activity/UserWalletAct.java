/*
 * Shows the wallet page: the current commission balance, a withdrawal box and a fragment that
 * lists wallet detail entries. onCreate wires the back and withdraw buttons, then starts the
 * balance request and attaches the detail list. A successful withdrawal clears the input and
 * repeats both of those steps, so the balance text and the list show the new state.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.user.UserWalletMxListFra;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的钱包：余额、提现、明细
 */
public class UserWalletAct extends BaseAct {

    TextView tvBalance;
    EditText etAmount;
    TextView tvWithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_wallet);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的钱包");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBalance = findViewById(R.id.tvBalance);
        etAmount = findViewById(R.id.etAmount);
        tvWithdraw = findViewById(R.id.tvWithdraw);
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawal();
            }
        });
        // Both run on every creation: the balance arrives later through the callback, while the
        // detail fragment is attached at once.
        getBalance();
        showDetail();
    }

    /**
     * 明细列表
     */
    private void showDetail() {
        // A new fragment is built on each call, so calling this again after a withdrawal swaps in
        // a fresh list that loads its data again.
        UserWalletMxListFra fra = new UserWalletMxListFra();
        Bundle bundle = new Bundle();
        // 0 全部
        bundle.putString("tradType", "0");
        fra.setArguments(bundle);
        // replace removes whatever fragment already sits in flMx, so repeated calls never stack
        // lists.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMx, fra).commit();
    }

    private void getBalance() {
        // The request sends no parameters.
        Map<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().get(this, Url.findMyData, params, new SpotsCallBack<ResultBean>(this) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The label is "¥" followed by balanceCommission exactly as the server sent it; no
                // number formatting is applied here.
                tvBalance.setText("¥" + resultBean.data.balanceCommission);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void withdrawal() {
        // Only an empty field is rejected here; the text is not checked as a number before it is
        // sent.
        if (TextUtils.isEmpty(etAmount.getText())) {
            ToastUtil.show("请输入提现金额");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The amount is sent as the raw typed string; for example, typing "50.5" sends "amount":
        // "50.5".
        params.put("amount", etAmount.getText().toString());
        OkHttpHelper.getInstance().post_json(this, Url.withdrawal, params, new SpotsCallBack<ResultBean>(this) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("提现成功");
                etAmount.setText("");
                getBalance();
                showDetail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
