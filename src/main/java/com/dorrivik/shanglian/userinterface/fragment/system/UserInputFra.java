/*
 * Edits one short text value and returns it to the calling screen. The "type" argument (0 to 3)
 * picks the hint and the length limit, and an optional "content" argument pre-fills the field.
 * Confirming checks the text, hides the keyboard, sets result code 1 with the text under "content"
 * and closes the screen.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.KeyboardUtil;
import com.dorrivik.shanglian.util.ToastUtil;

public class UserInputFra extends CommentFragment {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;
    /**
     * Read once from the arguments in initView and checked again later by the click handler.
     */
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_input, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Arguments are required here; a missing "type" key reads as 0, the Bundle's default for
        // getInt.
        type = getArguments().getInt("type");
        switch (type) {
            case 0:
                etContent.setHint("请输入昵称");
                break;

            case 1:
                etContent.setHint("请输入个性签名");
                break;
            case 2:
                etContent.setHint("请输入群昵称");
                break;
            case 3:
                etContent.setHint("请输入备注名称");
                break;
            // Any other type gets no hint and, further down, no length limit, though the empty
            // check still applies.
            default:
                break;

        }
        if (getArguments().getString("content") != null)
            etContent.setText(getArguments().getString("content"));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 3 may be confirmed empty, so an empty value can be returned for it;
                // for example, type 0 with empty text shows a toast and the screen stays open.
                if (type != 3 && TextUtils.isEmpty(etContent.getText())) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                switch (type) {
                    case 0:
                        // length() counts UTF-16 units, so 10 characters pass and 11 fail for
                        // types 0, 2 and 3, while type 1 allows up to 50.
                        if (etContent.getText().toString().length() > 10) {
                            ToastUtil.show("昵称不能超过10个字");
                            return;
                        }
                        break;

                    case 1:
                        if (etContent.getText().toString().length() > 50) {
                            ToastUtil.show("签名不能超过50个字");
                            return;
                        }
                        break;
                    case 2:
                        if (etContent.getText().toString().length() > 10) {
                            ToastUtil.show("昵称不能超过10个字");
                            return;
                        }
                        break;
                    case 3:
                        if (etContent.getText().toString().length() > 10) {
                            ToastUtil.show("备注不能超过10个字");
                            return;
                        }
                        break;

                    default:
                        break;

                }
                // The keyboard is hidden before the screen closes.
                KeyboardUtil.hideKeyboard(act);

                Intent intent = new Intent();
                intent.putExtra("content", etContent.getText().toString());
                // The caller must check for result code 1, not RESULT_OK (-1), to read the text.
                act.setResult(1, intent);
                act.finishSelf();
            }
        });

    }

    @Override
    public String getTitleName() {
        return "修改";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
