/*
 * Shows three friend counts for the user. The view is inflated and bound, then one GET request
 * fills each label with a count from the response. Nothing is loaded until onCreateView runs, and
 * the labels keep their layout text if the reply has no data or the request fails.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 人脉数据
 */
public class UserRmsjFra extends CommentFragment {


    Unbinder unbinder;
    @BindView(R.id.tvWdhy)
    TextView tvWdhy;
    @BindView(R.id.tvHyhy)
    TextView tvHyhy;
    @BindView(R.id.tvDqhy)
    TextView tvDqhy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_rmsj, container, false);
        // Binding must come before initView, because the request callback writes to the bound
        // TextViews.
        unbinder=ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView() {

        findFriendType();


    }

    @Override
    public String getTitleName() {
        return "人脉数据";
    }


    /**
     * 人脉数据
     */
    private void findFriendType() {
        HashMap<String, String> params = new HashMap<>();
        mOkHttpHelper.get(mContext, Url.findFriendType, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When data is present, each label gets its count in full-width brackets. For
                // example, allFriends 12 gives "我的好友 （12）". A null data leaves all three labels
                // unchanged.
                if (resultBean.data!=null){
                    tvWdhy.setText("我的好友 （"+resultBean.data.allFriends+"）");
                    tvHyhy.setText("行业好友 （"+resultBean.data.industryFriends+"）");
                    tvDqhy.setText("地区好友 （"+resultBean.data.areaFriends+"）");
                }

            }

            // Failures are ignored here, so the labels simply keep their previous text.
            @Override
            public void onError(Response response, int errCode, Exception e) {
            }
        });
    }
}
