/*
 * Builds a home screen with a tile grid and an image carousel: eight text tiles each open a page,
 * and the carousel is filled from a server query made once the views are set up. initView wires
 * the banner's click delegate and the tile listeners, then calls queryCarousel. Its success
 * callback appends the returned items to bannerList and hands them to the banner with
 * bannerAdapter, which loads each item's image. Banner clicks read bannerList by position, so the
 * list must stay in the same order as the banner's data.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.ResultDataListBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.activity.VipFuLiAct;
import com.dorrivik.shanglian.userinterface.activity.YinJianAct;
import com.dorrivik.shanglian.userinterface.fragment.CachableFrg;
import com.dorrivik.shanglian.userinterface.fragment.WebFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.DtFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.PushDtFra;
import com.dorrivik.shanglian.userinterface.fragment.home.HelpFra;
import com.dorrivik.shanglian.userinterface.fragment.home.ZhaoShangFra;
import com.dorrivik.shanglian.userinterface.fragment.message.MessageFra;
import com.dorrivik.shanglian.userinterface.fragment.vip.VipFra;
import com.dorrivik.shanglian.util.PicassoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class TsFra extends CachableFrg implements View.OnClickListener {


    @BindView(R.id.tvGgzs)
    TextView tvGgzs;
    @BindView(R.id.tvVipFl)
    TextView tvVipFl;
    @BindView(R.id.tvHydt)
    TextView tvHydt;
    @BindView(R.id.tvFbdt)
    TextView tvFbdt;
    @BindView(R.id.tvZxqz)
    TextView tvZxqz;
    @BindView(R.id.tvXx)
    TextView tvXx;
    @BindView(R.id.tvVipHy)
    TextView tvVipHy;
    @BindView(R.id.tvYj)
    TextView tvYj;
    @BindView(R.id.banner)
    BGABanner banner;



    /**
     * Carousel items in display order; filled only by queryCarousel's success callback and read by
     * position in the click delegate.
     */
    List<DataList> bannerList = new ArrayList<>();



    @Override
    protected void initView() {

        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
                Bundle bundle = new Bundle();
                // Switching on a String throws NullPointerException when modes is null; only "1"
                // and "3" start a page, and any other value leaves the click without effect.
                switch (bannerList.get(position).modes) {
                    case "1":
                        // For mode 1 the item's content is taken as the user id for the profile
                        // page.
                        bundle.putString("userId", bannerList.get(position).content);
                        ActivitySwitcher.start(getActivity(), UserHomePageActivity.class, bundle);
                        break;
                    case "2":

                        break;
                    case "3":
                        // For mode 3 the page URL is the host from Url.host plus a protocol path
                        // built from the item's id, so id 7 gives ".../protocol/7/2"; the title is
                        // left empty.
                        bundle.putString("url", Url.host("http://203.0.113.10") + "/appmanger/web/page/protocol/" + bannerList.get(position).id + "/2");
                        bundle.putString("title", "");
                        ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                        break;
                }

            }
        });

        tvGgzs.setOnClickListener(this::onClick);
        tvVipFl.setOnClickListener(this::onClick);
        tvHydt.setOnClickListener(this::onClick);
        tvFbdt.setOnClickListener(this::onClick);
        tvZxqz.setOnClickListener(this::onClick);
        tvXx.setOnClickListener(this::onClick);
        tvVipHy.setOnClickListener(this::onClick);
        tvYj.setOnClickListener(this::onClick);

        // Runs after all listeners are set, so the banner already has its delegate when data
        // arrives.
        queryCarousel();

    }


    private void queryCarousel() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "explore_Carouse");
        mOkHttpHelper.get(getContext(), Url.queryCarousel, params, new SpotsCallBack<ResultDataListBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultDataListBean resultBean) {
                // A null data list adds nothing, but the banner is still given the current list
                // and the adapter.
                if (resultBean.data != null) {
                    for (int i = 0; i < resultBean.data.size(); i++) {
                        bannerList.add(resultBean.data.get(i));
                    }
                }
                // The second argument is null, so no tip texts are shown; the adapter set next
                // fills each item from its model.
                banner.setData(bannerList, null);
                banner.setAdapter(bannerAdapter);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * A field initialiser, so the adapter exists before any response arrives; it casts each model
     * to DataList and each item view to ImageView, so the banner data must hold only DataList
     * objects.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            DataList dataList = (DataList) model;
            PicassoUtil.setImag(getContext(), dataList.url, (ImageView) itemView);
        }
    };


    @Override
    protected int rootLayout() {
        // Layout that must contain the banner and the eight tile ids bound by TsFra_ViewBinding.
        return R.layout.fra_home_ts;
    }

    @Override
    public void onClick(View v) {
        // Two tiles, VipFl and Yj, start activities; the other six open fragments through
        // startFragment.
        switch (v.getId()) {

            case R.id.tvGgzs://广告展示
                ActivitySwitcher.startFragment(getActivity(), ZhaoShangFra.class);
                break;
            case R.id.tvVipFl://VIP福利
                ActivitySwitcher.start(getActivity(), VipFuLiAct.class);
                break;
            case R.id.tvHydt://点推
                ActivitySwitcher.startFragment(getActivity(), DtFra.class);
                break;
            case R.id.tvFbdt://发表点推
                ActivitySwitcher.startFragment(getActivity(), PushDtFra.class);
                break;
            case R.id.tvZxqz://在线求助
                ActivitySwitcher.startFragment(getActivity(), HelpFra.class);
                break;
            case R.id.tvXx://消息
                ActivitySwitcher.startFragment(getActivity(), MessageFra.class);
                break;
            case R.id.tvVipHy://VIP会员
                ActivitySwitcher.startFragment(getActivity(), VipFra.class);
                break;
            case R.id.tvYj://印件
                ActivitySwitcher.start(getActivity(), YinJianAct.class);
                break;
        }
    }



}
