/*
 * Logs in with phone and password. After checking that both fields are non-empty, it posts them.
 * On success it saves the user id and token in shared preferences and copies the id, head image
 * and phone into AppConsts. It then connects RongIM, sends a login event, opens MainActivity and
 * closes itself. The globals are set before the event is sent and before the main screen starts,
 * so anything reacting to either can read them.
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
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import okhttp3.Response;

/**
 * 登录：手机号 + 密码
 */
public class LoginFragment extends CommentFragment {

    EditText etPhone;
    EditText etPassword;
    TextView tvLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        etPhone = rootView.findViewById(R.id.etPhone);
        etPassword = rootView.findViewById(R.id.etPassword);
        tvLogin = rootView.findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return rootView;
    }

    private void login() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtil.show("请输入密码");
            return;
        }
        // The password is sent as typed, next to the phone, in the JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("password", etPassword.getText().toString());
        mOkHttpHelper.post_json(mContext, Url.login, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Saved under the keys uid and token. The AppConsts fields below are in-memory
                // copies for this run.
                SharePrefUtil.saveString(mContext, "uid", resultBean.data.userId);
                SharePrefUtil.saveString(mContext, "token", resultBean.data.token);
                AppConsts.userId = resultBean.data.userId;
                AppConsts.userHead = resultBean.data.headImg;
                // Later screens read this value, for example ChangePswFragment sends its code to
                // it.
                AppConsts.phone = resultBean.data.userPhone;
                // The chat connection is opened with the same userId that was just stored.
                RongIM.connect(resultBean.data.userId);
                eventCenter.sendType(EventCenter.EventType.EVT_LOGIN);
                ActivitySwitcher.start(act, MainActivity.class);
                // Closing after starting MainActivity keeps this page out of the back stack.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // 密码错误等：OkHttpHelper已提示resultNote，停留在本页
            }
        });
    }

    @Override
    public String getTitleName() {
        return "登录";
    }

    /**
     * Returns true, so this page has no left arrow to leave by.
     */
    @Override
    public boolean hideLeftArrow() {
        return true;
    }
}
