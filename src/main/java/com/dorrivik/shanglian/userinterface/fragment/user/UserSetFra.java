/*
 * Shows the settings for the user passed in the arguments: two switches for whether that user's
 * feed can be seen, plus a report row and a share row. On view creation the fragment reads the
 * user bean and id from its arguments and wires the listeners. It then asks the server for the
 * current permissions, and the reply sets both switches before isEdit is turned on. While isEdit
 * is true, flipping a switch sends an edit request. isEdit is held false while that reply resets
 * both switches, so calls to setChecked made by the code do not send more edits.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataObjectBean;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.system.UserReportFra;
import com.dorrivik.shanglian.widget.ShareFra;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

//个人设置
public class UserSetFra extends CommentFragment implements View.OnClickListener {

    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.swSeeMe)
    Switch swSeeMe;
    @BindView(R.id.swSeeTa)
    Switch swSeeTa;
    @BindView(R.id.tvReport)
    TextView tvReport;

    Unbinder unbinder;
    private String userId;
    /**
     * Guard read by both switch listeners. It is false until the first permissions reply with data
     * arrives, and while the code itself calls setChecked, so a switch change sends an edit only
     * when the user makes it.
     */
    private boolean isEdit = false;//true可操作，防止自动调用

    /**
     * Set once in initView from the "bean" argument and read only by the share action.
     */
    DataObjectBean user;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_set_user, container, false);
        // Views must be bound before initView runs, because initView touches the switches and text
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both arguments are read without a null check, so callers have to pass a Bundle holding
        // "bean" and "userId".
        user = (DataObjectBean) getArguments().getSerializable("bean");
        userId = getArguments().getString("userId");
        tvReport.setOnClickListener(this);
        // The method reference sends share taps to the same onClick as the report row.
        tvShare.setOnClickListener(this::onClick);
        // isChecked is not used: the request carries only which permission was touched, and the
        // server's reply decides what both switches show.
        swSeeMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEdit)
                    editDynamicPermissions("1");
            }
        });
        swSeeTa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEdit)
                    editDynamicPermissions("2");
            }
        });

        // Runs while isEdit is still false, so the setChecked calls in its reply do not send
        // edits.
        selectByDynamicPermissions();

    }


    //查看动态权限
    private void selectByDynamicPermissions() {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        mOkHttpHelper.get(mContext, Url.selectByDynamicPermissions, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.data != null) {
                    // Any value other than "1", such as "2", leaves the switch unchecked.
                    if (resultBean.data.seeMe.equals("1")) {//1.可以2.不可以
                        swSeeMe.setChecked(true);
                    } else {
                        swSeeMe.setChecked(false);
                    }
                    if (resultBean.data.seeHere.equals("1")) {//1.可以2.不可以
                        swSeeTa.setChecked(true);
                    } else {
                        swSeeTa.setChecked(false);
                    }
                    // Editing is switched on only after a successful reply with data; if data is
                    // null or the call fails, the switches send nothing.
                    isEdit = true;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });


    }


    //编辑动态权限
    private void editDynamicPermissions(String type) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);//1看见我的动态2看见他的动态

        // The edit reply carries the full permission state, in the same shape as the query reply,
        // so both switches are reset from it.
        mOkHttpHelper.get(mContext, Url.editDynamicPermissions, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The switches follow the server's state without sending another edit.
                if (resultBean.data != null) {
                    isEdit = false;
                    if (resultBean.data.seeMe.equals("1")) {//1.可以2.不可以
                        swSeeMe.setChecked(true);
                    } else {
                        swSeeMe.setChecked(false);
                    }
                    if (resultBean.data.seeHere.equals("1")) {//1.可以2.不可以
                        swSeeTa.setChecked(true);
                    } else {
                        swSeeTa.setChecked(false);
                    }
                    isEdit = true;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Refused: the switches go back to the server's state.
                isEdit = false;
                // The new query sets isEdit back to true once its reply has data.
                selectByDynamicPermissions();
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Both rows share this handler, and the view id picks the action.
        switch (v.getId()) {
            case R.id.tvReport://举报
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // The report screen receives only the user id.
                ActivitySwitcher.startFragment(act, UserReportFra.class, bundle);
                break;
            case R.id.tvShare:

                // The share dialog is built from the bean's head image and nickname plus userId,
                // then shown on the host activity's fragment manager under the tag "Menu".
                ShareFra fra = new ShareFra().setUserData(1, user.headImg, user.nickName, userId);
                fra.show(getActivity().getSupportFragmentManager(), "Menu");

                break;
        }
    }


    @Override
    public String getTitleName() {
        // Title text handed to the base fragment.
        return "设置";
    }


}
