/*
 * Changes the account phone number with one click handler for two buttons. The get-code button
 * requests an SMS code for the typed number. The confirm button posts the number with the code.
 * Both steps need a non-empty number, and confirm also needs a code. On success the number is
 * stored in AppConsts.phone, the value ChangePswFragment sends its code to, and the activity
 * closes.
 */
package com.dorrivik.shanglian.userinterface.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrivik.shanglian.AppConsts;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 更换手机号：新手机号 + 验证码
 */
public class ChangePhoneFragment extends CommentFragment implements View.OnClickListener {

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    TextView tvConfirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_phone, container, false);
        etPhone = rootView.findViewById(R.id.etPhone);
        etCode = rootView.findViewById(R.id.etCode);
        tvGetCode = rootView.findViewById(R.id.tvGetCode);
        tvConfirm = rootView.findViewById(R.id.tvConfirm);
        tvGetCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        return rootView;
    }

    private void getCode() {
        // Only emptiness is checked. The number's format is left to the server.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        // onSuccess only shows a toast. The onError body is empty, so this method adds nothing on
        // failure.
        mOkHttpHelper.get(mContext, Url.smsCode, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("验证码已发送");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void updatePhone() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // Captured before the request so the callback stores exactly the number that was sent,
        // even if the field is edited while waiting.
        final String phone = etPhone.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", etCode.getText().toString());
        mOkHttpHelper.post_json(mContext, Url.updatePhone, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功");
                // Set only after the server accepts the change, so a failed request leaves the old
                // number in place.
                AppConsts.phone = phone;
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler. Any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                updatePhone();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "更换手机号";
    }
}
