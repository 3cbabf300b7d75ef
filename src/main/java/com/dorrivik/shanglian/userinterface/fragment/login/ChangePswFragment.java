/*
 * First step of resetting the login password. It shows the stored phone number, asks the server to
 * send an SMS code to that number, and passes the typed code on to SetNewPswFra. The number comes
 * from AppConsts.phone, which login or a phone change sets, and it cannot be edited here. The code
 * is not checked on this page; it travels in the next page's arguments.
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
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.system.SetNewPswFra;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 重置登录密码：给当前手机号发验证码，输入后去设置新密码
 */
public class ChangePswFragment extends CommentFragment implements View.OnClickListener {

    TextView tvPhone;
    TextView tvGetCode;
    EditText etCode;
    TextView tvNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_psw, container, false);
        tvPhone = rootView.findViewById(R.id.tvPhone);
        tvGetCode = rootView.findViewById(R.id.tvGetCode);
        etCode = rootView.findViewById(R.id.etCode);
        tvNext = rootView.findViewById(R.id.tvNext);
        // A read-only display of the number the code will be sent to.
        tvPhone.setText(AppConsts.phone);
        tvGetCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        return rootView;
    }

    private void getCode() {
        Map<String, String> params = new HashMap<>();
        // Uses the stored number rather than a field, so it depends on AppConsts.phone having been
        // set before this page opened.
        params.put("phone", AppConsts.phone);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvNext:
                // Only emptiness is checked here.
                if (TextUtils.isEmpty(etCode.getText())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("code", etCode.getText().toString());
                // The next page is started first, then this one is closed, so going back from
                // SetNewPswFra does not return to this page.
                ActivitySwitcher.startFragment(act, SetNewPswFra.class, bundle);
                act.finishSelf();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "重置登录密码";
    }
}
