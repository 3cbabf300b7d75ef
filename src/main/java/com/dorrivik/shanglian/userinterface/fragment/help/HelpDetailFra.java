/*
 * Shows one help post together with its answers. The post id comes from the arguments, and each
 * onResume calls selectSeekHelpDetail. That call's result goes to setData, which fills the header
 * views, the image grid and the answer list. Tapping the like area calls give, which on success
 * flips the local isZan flag and moves the shown count by one without reloading. The answer button
 * opens AnswerFra with the same id, and because the detail reloads in onResume, coming back shows
 * new answers.
 */
package com.dorrivik.shanglian.userinterface.fragment.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.entity.DataObjectBean;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.help.adapter.AnswerAdapter;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class HelpDetailFra extends CommentFragment {
    /**
     * Adapter over list; that same list instance is cleared and refilled, so the adapter sees new
     * answers after notifyDataSetChanged.
     */
    AnswerAdapter answerAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    List<DataList> list;
    private String id;
    @BindView(R.id.tvHelpTitle)
    TextView tvHelpTitle;
    @BindView(R.id.tvSupplyDemand)
    TextView tvSupplyDemand;
    @BindView(R.id.ivHeadImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.tvnickName)
    TextView tvnickName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvHelpContent)
    TextView tvHelpContent;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.tvGiveNum)
    TextView tvGiveNum;
    Unbinder unbinder;
    @BindView(R.id.llDz)
    LinearLayout llDz;
    @BindView(R.id.tvReplyNum)
    TextView tvReplyNum;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    /**
     * Local like state, seeded from data.give in setData and flipped by each successful give call;
     * it picks the icon and decides whether the count goes up or down.
     */
    private boolean isZan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_help, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry "id"; it is reused for the detail request, the like request and
        // the AnswerFra it opens.
        id = getArguments().getString("id");
        list = new ArrayList<>();
        answerAdapter = new AnswerAdapter(mContext, list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new AnswerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnHeadClick(int position) {
                Bundle bundle = new Bundle();
                // Opens the home page of the tapped answer's author, keyed by that answer's
                // userId.
                bundle.putString("userId", list.get(position).userId);
                ActivitySwitcher.start(act, UserHomePageActivity.class, bundle);
            }
        });

        tvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                ActivitySwitcher.startFragment(act, AnswerFra.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so answers posted in AnswerFra appear when
        // the user returns.
        selectSeekHelpDetail();
    }

    private void selectSeekHelpDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Sends the same id and giveType "2" that give sends.
        map.put("giveType", "2");
        mOkHttpHelper.get(getContext(), Url.selectSeekHelpDetail, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // When data is null, nothing on screen changes.
                        if (resultBean.data != null) {
                            setData(resultBean.data);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    private void setData(DataObjectBean data) {
        // A null answer list keeps the previous entries, while an empty one clears them.
        if (data.replySeekHelpResponseList != null) {
            list.clear();
            list.addAll(data.replySeekHelpResponseList);
            answerAdapter.notifyDataSetChanged();
        }

        // The like listener is attached only after data arrives, so llDz does nothing before the
        // first successful load; each reload replaces the listener.
        llDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                give();
            }
        });
        tvHelpTitle.setText(data.helpTitle);

        // Values other than "1" and "2" leave the earlier text in place.
        switch (data.supplyDemand) {
            case "1":
                tvSupplyDemand.setText("供");
                break;
            case "2":
                tvSupplyDemand.setText("需");
                break;
        }

        PicassoUtil.setHeadImag(mContext, data.headImg, ivHeadImg);
        // Cleared first so that a reload with no post name does not keep text from an earlier
        // load. Info shows the post name alone, or "post/company" when both are set, so postName
        // "A" with companyName "B" gives "A/B"; a company name without a post name shows nothing.
        tvInfo.setText("");
        tvnickName.setText(data.nickName);
        if (!StringUtil.isEmpty(data.postName)){
            tvInfo.setText(data.postName);
        }
        if (!StringUtil.isEmpty(data.postName) && !StringUtil.isEmpty(data.companyName)){
            tvInfo.setText( data.postName + "/" + data.companyName);
        }


        tvHelpContent.setText(data.helpContent);
        tvReplyNum.setText("回答：" + data.replyNum);
        // The count is shown as received; give later parses this text back into a number.
        tvGiveNum.setText(data.giveNum);

        List<ImageInfo> imageInfos = new ArrayList<>();
        if (!StringUtil.isEmpty(data.picture)) {
            // picture holds image URLs separated by "|", and each piece is used as both thumbnail
            // and full image; "a.jpg|b.jpg" gives two grid cells.
            String[] pictureList = data.picture.split("\\|");
            for (int j = 0; j < pictureList.length; j++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(pictureList[j]);
                info.setBigImageUrl(pictureList[j]);
                imageInfos.add(info);
            }
        }
        // The adapter is set even when the list is empty, so a reload without pictures replaces
        // any earlier grid.
        nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));

        if (data.give) {
            isZan = true;
            ivZan.setImageResource(R.mipmap.ic_zans);
        } else {
            isZan = false;
            ivZan.setImageResource(R.mipmap.ic_zan);
        }
    }

    private void give() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("giveType", "2");
        mOkHttpHelper.get(getContext(), Url.give, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // The new count comes from the current TextView text, not from the
                        // response. For example, "5" becomes "6" when isZan turns true, and drops
                        // back to "5" on the next successful tap.
                        isZan = !isZan;
                        int affectionNum = Integer.parseInt(tvGiveNum.getText().toString());
                        if (isZan) {
                            ivZan.setImageResource(R.mipmap.ic_zans);
                            affectionNum += 1;
                        } else {
                            ivZan.setImageResource(R.mipmap.ic_zan);
                            affectionNum -= 1;
                        }
                        tvGiveNum.setText(affectionNum + "");
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    @Override
    public String getTitleName() {
        return "求助详情";
    }
}
