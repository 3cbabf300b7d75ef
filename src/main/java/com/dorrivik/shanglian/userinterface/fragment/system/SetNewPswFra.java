/*
 * Lets the user choose a new password. The two entries are checked locally, then sent with the
 * phone number and the code from the fragment arguments to the password reset endpoint. The code
 * is read at view creation and waits in a field until the confirm tap runs editPassword. Only a
 * successful response closes the hosting activity.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.AppConsts;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.StringUtils;
import com.dorrivik.shanglian.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class SetNewPswFra extends CommentFragment implements View.OnClickListener {

    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.etPswAgain)
    EditText etPswAgain;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    Unbinder unbinder;
    private String code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_set_newpaw, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        code = getArguments().getString("code");
        tvConfirm.setOnClickListener(this);
    }

    /**
     * 修改密码
     */
    private void editPassword() {
        // Checks stop at the first failure and show a single toast, in this order: empty new
        // password, empty confirmation, bad format, then mismatch.
        if (TextUtils.isEmpty(etPsw.getText())) {
            ToastUtil.show("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(etPswAgain.getText())) {
            ToastUtil.show("请确认登录密码");
            return;
        }
        // Only the confirmation is format-checked, but the mismatch test that follows means any
        // submitted password equals a value that passed isPwd.
        if (!StringUtils.isPwd(etPswAgain.getText().toString())) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        if (!etPsw.getText().toString().equals(etPswAgain.getText().toString())) {
            ToastUtil.show("密码输入不一致");
            return;
        }

        String psw = etPsw.getText().toString();

        Map<String, Object> params = new HashMap<>();
        // The phone number comes from static state in AppConsts, so it must be set before this
        // screen submits.
        params.put("phone", AppConsts.phone);
        params.put("smsCode", code);
        params.put("newPassword", psw);

        mOkHttpHelper.post_json(getContext(), Url.findPassword, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("成功！");

                // The activity is finished only here, so when the request fails the screen stays
                // open with the entered text.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment keeps no references to its destroyed layout.
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvConfirm:
                editPassword();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "设置新密码";
    }
}
